package ddu.app.forzahorizon3trackerfree.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.data.repository.CarRepository

/**
 * Holds the cars picked by the drawers. Queries run on the calling (main) thread, which the
 * database allows, and every result is published through data.
 */
class CarViewModel(private val carRepository: CarRepository) : ViewModel() {

    /**
     * Order of the parts in the paired finder names, e.g. findByUnlockTypeAndManufacture.
     */
    private val pairOrder = listOf("Unlock Type", "Model", "Country", "Car Type", "Car Class", "Drivetrain")

    private val mutableData = MutableLiveData<List<Car>>()

    val data: LiveData<List<Car>>
        get() = mutableData

    /**
     * The app starts on "All", so every car is loaded at once and the toolbar count is real.
     */
    init {
        getData("All", "")
    }

    fun setData(list: List<Car>) {
        mutableData.value = list
    }

    /**
     * Loads the cars of one drawer group value. The swap flag is stored before the data is
     * published, so the fragments that refresh from data pass it on to CarAdapter.swap.
     */
    fun getData(navType: String, value: String, swap: Boolean = true) {
        ForzaApp.appContainer().isSwapped = swap
        setData(find(navType, value))
    }

    /**
     * Combines the main drawer value (first, group nav_type) with the filter value (second, group
     * nav_type_second). Under "Favourites" the main value is a manufacturer. Filter results keep
     * their ad rows, like the other filter loads.
     */
    fun getFilteredData(first: String, second: String) {
        val mainType = ForzaApp.getStringState("nav_type")
        val secondType = ForzaApp.getStringState("nav_type_second")
        val list = if (mainType == "Favourites") {
            findBoth("Model", first, secondType, second).filter { it.favorite }
        } else {
            findBoth(mainType, first, secondType, second)
        }
        ForzaApp.appContainer().isSwapped = false
        setData(list)
    }

    private fun find(navType: String, value: String): List<Car> {
        return when (navType) {
            "All" -> carRepository.getAll()
            "Model" -> carRepository.findByManufacture(value)
            "Country" -> carRepository.findByCountry(value)
            "Unlock Type" -> carRepository.findByTypeUnlock(value)
            "Car Type" -> carRepository.findByType(value)
            "Car Class" -> carRepository.findByClass(value)
            "Drivetrain" -> carRepository.findByDrivetrain(value)
            "Favourites" -> carRepository.getAllFavourites().filter { it.manufacturer == value }
            else -> emptyList()
        }
    }

    /**
     * Cars matching both group values. One group twice keeps the cars found by both values; two
     * groups go through the paired finder, whichever order they come in.
     */
    private fun findBoth(firstType: String, first: String, secondType: String, second: String): List<Car> {
        if (firstType == secondType) {
            val ids = find(secondType, second).map { it.id }.toSet()
            return find(firstType, first).filter { it.id in ids }
        }
        if (pairOrder.indexOf(firstType) > pairOrder.indexOf(secondType)) {
            return findBoth(secondType, second, firstType, first)
        }
        return when (firstType to secondType) {
            "Unlock Type" to "Model" -> carRepository.findByUnlockTypeAndManufacture(first, second)
            "Unlock Type" to "Country" -> carRepository.findByUnlockTypeAndCountry(first, second)
            "Unlock Type" to "Car Type" -> carRepository.findByUnlockTypeAndCarType(first, second)
            "Unlock Type" to "Car Class" -> carRepository.findByUnlockTypeAndClass(first, second)
            "Unlock Type" to "Drivetrain" -> carRepository.findByUnlockTypeAndDrivetrain(first, second)
            "Model" to "Country" -> carRepository.findByManufactureAndCountry(first, second)
            "Model" to "Car Type" -> carRepository.findByManufactureAndCarType(first, second)
            "Model" to "Car Class" -> carRepository.findByManufactureAndClass(first, second)
            "Model" to "Drivetrain" -> carRepository.findByManufactureAndDrivetrain(first, second)
            "Country" to "Car Type" -> carRepository.findByCountryAndCarType(first, second)
            "Country" to "Car Class" -> carRepository.findByCountryAndClass(first, second)
            "Country" to "Drivetrain" -> carRepository.findByCountryAndDrivetrain(first, second)
            "Car Type" to "Car Class" -> carRepository.findByCarTypeAndClass(first, second)
            "Car Type" to "Drivetrain" -> carRepository.findByCarTypeAndDrivetrain(first, second)
            "Car Class" to "Drivetrain" -> carRepository.findByClassAndDrivetrain(first, second)
            else -> emptyList()
        }
    }
}
