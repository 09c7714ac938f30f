/*
 * Implements CarRepository by forwarding each query and write unchanged to the injected CarDAO, so
 * results, ordering and empty results are whatever the DAO returns. Only updateLocal has logic of
 * its own, and it works on app-wide state reached through ForzaApp. It sets the refresh permission
 * on fragments, copies ownership fields from the stored rows into the list held by the view model,
 * and then sets that list back. Because it reads the stored rows, a change shows in the cached
 * list only after it has been written through update.
 */
package ddu.app.forzahorizon3trackerfree.data.repository

import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.data.dao.CarDAO
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.data.dao.models.OwnModel
import javax.inject.Inject

/**
 * The DAO arrives by constructor injection, and the class keeps no state besides that reference.
 */
class CarRepositoryImpl @Inject constructor(private val carDao: CarDAO) : CarRepository {
    override fun getSumQuantity(): Int {
        return carDao.getSumQuantity()
    }

    override fun getCountAllModel(manufacture: String): Int {
        return carDao.getCountAllModel(manufacture)
    }

    override fun getCountAllCountry(country: String): Int {
        return carDao.getCountAllCountry(country)
    }

    override fun getCountAllType(type: String): Int {
        return carDao.getCountAllType(type)
    }

    override fun getCountAllClass(pi: String): Int {
        return carDao.getCountAllClass(pi)
    }

    override fun getCountAllTypeUnlock(typeUnlock: String): Int {
        return carDao.getCountAllTypeUnlock(typeUnlock)
    }

    override fun getCountAllDrivetrain(wd: String): Int {
        return carDao.getCountAllDrivetrain(wd)
    }

    override fun getAllUniqueManufacturer(): List<String> {
        return carDao.getAllUniqueManufacturer()
    }

    override fun getAllUniqueCountries(): List<String> {
        return carDao.getAllUniqueCountries()
    }

    override fun getAllUniqueType(): List<String> {
        return carDao.getAllUniqueType()
    }

    override fun getAllUniqueClass(): List<String> {
        return carDao.getAllUniqueClass()
    }

    override fun getAllUniqueTypeUnlock(): List<String> {
        return carDao.getAllUniqueTypeUnlock()
    }

    override fun getAllUniqueDrivetrain(): List<String> {
        return carDao.getAllUniqueDrivetrain()
    }

    override fun getAll(): List<Car> {
        return carDao.getAll()
    }

    override fun findByManufacture(manufacture: String): List<Car> {
        return carDao.findByManufacture(manufacture)
    }

    override fun findByTypeUnlock(typeUnlock: String): List<Car> {
        return carDao.findByTypeUnlock(typeUnlock)
    }

    override fun findByCountry(country: String): List<Car> {
        return carDao.findByCountry(country)
    }

    override fun findByClass(typeClass: String): List<Car> {
        return carDao.findByClass(typeClass)
    }

    override fun findByType(type: String): List<Car> {
        return carDao.findByType(type)
    }

    override fun findByDrivetrain(wd: String): List<Car> {
        return carDao.findByDrivetrain(wd)
    }

    /**
     * Returns OwnModel rows, which hold only ownership data, rather than full Car rows.
     */
    override fun getAllOwned(own: Boolean, favorite: Boolean, photo: Boolean): List<OwnModel> {
        return carDao.getAllOwned(own, favorite, photo)
    }

    override fun getAllFavourites(): List<Car> {
        return carDao.getAllFavourites()
    }

    // Flags the fragments for refresh and copies the stored ownership state into the cached list
    override fun updateLocal(all: Boolean, owned: Boolean, notOwned: Boolean, main: Boolean) {
        // When main is false, each of the three list fragments gets its own flag. When main is
        // true, only the main fragment is told, and always with true. The safe call skips any
        // fragment that ForzaApp returns as null.
        if (!main) {
            ForzaApp.allFragment()?.allowUpdate(all)
            ForzaApp.ownedFragment()?.allowUpdate(owned)
            ForzaApp.notOwnedFragment()?.allowUpdate(notOwned)
        } else {
            ForzaApp.mainFragment()?.allowUpdate(main)
        }

        // This is null when there is no view model or it holds no value. In that case the loop
        // below changes nothing and setData is skipped, but the database is still read.
        val dataLocal = ForzaApp.viewModel()?.data?.value

        // Rows are matched by id with a nested scan, so the cost is stored rows times cached rows.
        // For example, a stored row with id 7, owned true and quantity 2 sets those values on
        // every cached item with id 7. Cached items with no stored match keep their old values.
        carDao.getAll().forEach { fromDb ->
            dataLocal?.forEach { local ->
                if (fromDb.id == local.id) {
                    // Only these four fields are copied, and all other fields of the cached item
                    // stay as they were.
                    local.owned = fromDb.owned
                    local.quantity = fromDb.quantity
                    local.favorite = fromDb.favorite
                    local.photo = fromDb.photo
                }
            }
        }
        // Passes the same list, now changed in place, back to the view model instead of a new
        // copy.
        if (dataLocal != null) {
            ForzaApp.viewModel()?.setData(dataLocal)
        }
    }

    /**
     * Writes a whole Car, while the overload below passes only the ownership fields and the id of
     * the row to change.
     */
    override fun update(car: Car) {
        carDao.update(car)
    }

    override fun update(photo: Boolean, favorite: Boolean, own: Boolean, quantity: Int, id: Int) {
        carDao.update(photo, favorite, own, quantity, id)
    }

    override fun insert(car: Car) {
        carDao.insert(car)
    }

    /**
     * Each pair lookup from here on passes both arguments to the DAO method of the same name, in
     * the order received.
     */
    override fun findByUnlockTypeAndManufacture(
        typeUnlock: String,
        manufacture: String
    ): List<Car> {
        return carDao.findByUnlockTypeAndManufacture(typeUnlock, manufacture)
    }

    override fun findByUnlockTypeAndCountry(typeUnlock: String, country: String): List<Car> {
        return carDao.findByUnlockTypeAndCountry(typeUnlock, country)
    }

    override fun findByUnlockTypeAndCarType(typeUnlock: String, type: String): List<Car> {
        return carDao.findByUnlockTypeAndCarType(typeUnlock, type)
    }

    override fun findByUnlockTypeAndClass(
        typeUnlock: String,
        pI: String
    ): List<Car> {
        return carDao.findByUnlockTypeAndClass(typeUnlock, pI)
    }

    override fun findByUnlockTypeAndDrivetrain(typeUnlock: String, wd: String): List<Car> {
        return carDao.findByUnlockTypeAndDrivetrain(typeUnlock, wd)
    }

    override fun findByManufactureAndCountry(manufacture: String, country: String): List<Car> {
        return carDao.findByManufactureAndCountry(manufacture, country)
    }

    override fun findByManufactureAndCarType(manufacture: String, type: String): List<Car> {
        return carDao.findByManufactureAndCarType(manufacture, type)
    }

    override fun findByManufactureAndClass(
        manufacture: String,
        pI: String
    ): List<Car> {
        return carDao.findByManufactureAndClass(manufacture, pI)
    }

    override fun findByManufactureAndDrivetrain(manufacture: String, wd: String): List<Car> {
        return carDao.findByManufactureAndDrivetrain(manufacture, wd)
    }

    override fun findByCountryAndCarType(country: String, type: String): List<Car> {
        return carDao.findByCountryAndCarType(country, type)
    }

    override fun findByCountryAndClass(country: String, pI: String): List<Car> {
        return carDao.findByCountryAndClass(country, pI)
    }

    override fun findByCountryAndDrivetrain(country: String, wd: String): List<Car> {
        return carDao.findByCountryAndDrivetrain(country, wd)
    }

    override fun findByCarTypeAndClass(type: String, pI: String): List<Car> {
        return carDao.findByCarTypeAndClass(type, pI)
    }

    override fun findByCarTypeAndDrivetrain(type: String, wd: String): List<Car> {
        return carDao.findByCarTypeAndDrivetrain(type, wd)
    }

    /**
     * Passes pI first and wd second, matching the DAO signature.
     */
    override fun findByClassAndDrivetrain(pI: String, wd: String): List<Car> {
        return carDao.findByClassAndDrivetrain(pI, wd)
    }
}
