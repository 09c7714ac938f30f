/*
 * Declares the car data operations: counts of cars per attribute value, the distinct values of
 * each attribute, lookups by one attribute or a pair of them, ownership reads and writes, and a
 * refresh of cached state. Implementations supply every method except updateLocal, whose default
 * body does nothing.
 */
package ddu.app.forzahorizon3trackerfree.data.repository

import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.data.dao.models.OwnModel

interface CarRepository {
    fun getSumQuantity(): Int

    fun getCountAllModel(manufacture: String): Int

    fun getCountAllCountry(country: String): Int

    fun getCountAllType(type: String): Int

    fun getCountAllClass(pi: String): Int

    fun getCountAllTypeUnlock(typeUnlock: String): Int

    fun getCountAllDrivetrain(wd: String): Int

    /**
     * The getAllUnique methods return attribute values as strings, which can then be passed to the
     * matching count and find methods.
     */
    fun getAllUniqueManufacturer(): List<String>

    fun getAllUniqueCountries(): List<String>

    fun getAllUniqueType(): List<String>

    fun getAllUniqueClass(): List<String>

    fun getAllUniqueTypeUnlock(): List<String>

    fun getAllUniqueDrivetrain(): List<String>

    fun getAll(): List<Car>

    fun findByManufacture(manufacture: String): List<Car>

    fun findByTypeUnlock(typeUnlock: String): List<Car>

    fun findByCountry(country: String): List<Car>

    fun findByClass(typeClass: String): List<Car>

    fun findByType(type: String): List<Car>

    fun findByDrivetrain(wd: String): List<Car>

    /**
     * The three flags choose which rows come back, and the result holds OwnModel rows rather than
     * full Car rows.
     */
    fun getAllOwned(own: Boolean, favorite: Boolean, photo: Boolean): List<OwnModel>

    fun getAllFavourites(): List<Car>

    /**
     * The default body is empty, so an implementation that does not override this does nothing
     * here.
     */
    fun updateLocal(all: Boolean, owned: Boolean, notOwned: Boolean, main: Boolean) {}

    fun update(car: Car)

    /**
     * This overload writes only the ownership fields of the row with this id, while update(car)
     * takes a whole Car.
     */
    fun update(photo: Boolean, favorite: Boolean, own: Boolean, quantity: Int, id: Int)

    fun insert(car: Car)

    /**
     * Each pair lookup takes two attribute values, in the order the method name gives them.
     */
    fun findByUnlockTypeAndManufacture(typeUnlock: String, manufacture: String): List<Car>

    fun findByUnlockTypeAndCountry(typeUnlock: String, country: String): List<Car>

    fun findByUnlockTypeAndCarType(typeUnlock: String, type: String): List<Car>

    fun findByUnlockTypeAndClass(typeUnlock: String, pI: String): List<Car>

    fun findByUnlockTypeAndDrivetrain(typeUnlock: String, wd: String): List<Car>

    fun findByManufactureAndCountry(manufacture: String, country: String): List<Car>

    fun findByManufactureAndCarType(manufacture: String, type: String): List<Car>

    fun findByManufactureAndClass(manufacture: String, pI: String): List<Car>

    fun findByManufactureAndDrivetrain(manufacture: String, wd: String): List<Car>

    fun findByCountryAndCarType(country: String, type: String): List<Car>

    fun findByCountryAndClass(country: String, pI: String): List<Car>

    fun findByCountryAndDrivetrain(country: String, wd: String): List<Car>

    fun findByCarTypeAndClass(type: String, pI: String): List<Car>

    fun findByCarTypeAndDrivetrain(type: String, wd: String): List<Car>

    fun findByClassAndDrivetrain(pI: String, wd: String): List<Car>
}
