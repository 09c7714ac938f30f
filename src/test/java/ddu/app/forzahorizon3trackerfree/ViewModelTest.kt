/*
 * Tests CarViewModel and the car repository against the bundled database under Robolectric. The
 * tests cover mapping drawer group names to repository finders, combining two drawer choices, the
 * owned query, the version-1 migration and the states stored on first launch. State passes through
 * ForzaApp.setState and repository updates made inside each test.
 */
package ddu.app.forzahorizon3trackerfree

import android.database.sqlite.SQLiteDatabase
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.data.dao.models.OwnModel
import ddu.app.forzahorizon3trackerfree.ui.viewmodel.CarViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelTest {
    /**
     * This is a getter, so every use fetches ForzaApp.carRepository() again instead of holding one
     * instance.
     */
    private val repo get() = ForzaApp.carRepository()

    /**
     * A null list gives an empty list, so an unset LiveData value compares as empty instead of
     * throwing.
     */
    private fun ids(list: List<Car>?) = list.orEmpty().map { it.id }

    /**
     * Writes each matching car back with favorite set to true. Ids with no matching car are
     * ignored.
     */
    private fun favourite(vararg ids: Int) = repo.getAll().filter { it.id in ids }
        .forEach { repo.update(it.copy(favorite = true)) }

    @Test
    fun groupsMapToTheirFinders() {
        val vm = CarViewModel(repo)
        assertEquals(ids(repo.getAll()), ids(vm.data.value))
        // count > 0 keeps the check from passing when both sizes are zero, since all() on an empty
        // list is true.
        fun check(group: String, value: String, count: Int, field: (Car) -> String) {
            vm.getData(group, value)
            val cars = vm.data.value!!
            assertEquals(group, count, cars.size)
            assertTrue(group, count > 0 && cars.all { field(it) == value })
        }
        check("Model", "Nissan", repo.getCountAllModel("Nissan")) { it.manufacturer }
        check("Country", "Japan", repo.getCountAllCountry("Japan")) { it.country }
        check("Unlock Type", "Barn Find", repo.getCountAllTypeUnlock("Barn Find")) { it.typeUnlock }
        check("Car Type", "Hypercars", repo.getCountAllType("Hypercars")) { it.type }
        check("Car Class", "A 800", repo.getCountAllClass("A 800")) { it.pI }
        check("Drivetrain", "fwd", repo.getCountAllDrivetrain("fwd")) { it.wheel_drive }
        val nissans = repo.findByManufacture("Nissan")
        // One Nissan and one Audi are marked as favourites, so "Favourites" with "Nissan" must
        // also filter by manufacturer and return only the Nissan.
        favourite(nissans[0].id, repo.findByManufacture("Audi")[0].id)
        vm.getData("Favourites", "Nissan", false)
        assertEquals(listOf(nissans[0].id), ids(vm.data.value))
        assertFalse(ForzaApp.appContainer().isSwapped)
    }

    @Test
    fun filteredDataCombinesBothDrawers() {
        val vm = CarViewModel(repo)
        val all = repo.getAll()
        // Both drawer group types are stored as states before the call, and getFilteredData reads
        // its groups from them.
        fun filtered(mainType: String, secondType: String, first: String, second: String): List<Int> {
            ForzaApp.setState("nav_type", mainType)
            ForzaApp.setState("nav_type_second", secondType)
            vm.getFilteredData(first, second)
            return ids(vm.data.value)
        }
        val nissanAutoshow = ids(all.filter { it.manufacturer == "Nissan" && it.typeUnlock == "Autoshow" })
        // A size of at least 2, below the Nissan total, shows that the second filter really
        // narrows the list.
        assertTrue(nissanAutoshow.size in 2 until repo.getCountAllModel("Nissan"))
        assertEquals(nissanAutoshow, filtered("Model", "Unlock Type", "Nissan", "Autoshow"))
        assertEquals(nissanAutoshow, filtered("Unlock Type", "Model", "Autoshow", "Nissan"))
        assertEquals(ids(repo.findByCountry("Japan")), filtered("Country", "Country", "Japan", "Japan"))
        // The same group with two different values matches no car.
        assertEquals(emptyList<Int>(), filtered("Country", "Country", "Japan", "UK"))
        val nissans = all.filter { it.manufacturer == "Nissan" }
        val awd = nissans.first { it.wheel_drive == "awd" }
        // Three favourites are set: the rwd Nissan fails the drivetrain filter and the Subaru
        // fails the manufacturer filter, leaving only the awd Nissan.
        favourite(awd.id, nissans.first { it.wheel_drive == "rwd" }.id, all.first { it.manufacturer == "Subaru" }.id)
        assertEquals(listOf(awd.id), filtered("Favourites", "Drivetrain", "Nissan", "awd"))
        assertFalse(ForzaApp.appContainer().isSwapped)
    }

    @Test
    fun ownedQueryKeepsToItsFlagsWithQuantities() {
        val cars = repo.getAll()
        repo.update(cars[0].copy(owned = true, quantity = 3))
        // This car is owned and also a favourite. The query with flags (true, false, false) must
        // leave it out.
        repo.update(cars[1].copy(owned = true, favorite = true, quantity = 2))
        assertEquals(listOf(OwnModel(cars[0].id, true, 3)), repo.getAllOwned(true, false, false))
    }

    @Test
    fun versionOneDatabaseIsMigrated() {
        val context = ForzaApp.applicationContext()
        val file = context.getDatabasePath("fh3.db").apply { parentFile!!.mkdirs() }
        file.outputStream().use { out -> context.assets.open("databases/fh3.db").use { it.copyTo(out) } }
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("DELETE FROM fh3_cars WHERE id > 2")
            // Row 2 becomes id 181, owned with quantity 3, and version 1 makes the repository's
            // next open run the upgrade.
            db.execSQL("UPDATE fh3_cars SET id = 181, owned = 1, quantity = 3 WHERE id = 2")
            db.version = 1
        }
        val cars = repo.getAll().associateBy { it.id }
        assertEquals(setOf(1, 181), cars.keys)
        // After the upgrade, car 181 keeps its quantity of 3 while its value is rewritten.
        assertEquals("0 CR", cars[181]!!.value)
        assertEquals(3, cars[181]!!.quantity)
        assertEquals("205,000 CR", cars[1]!!.value)
    }

    @Test
    fun firstRunStoresDefaultsAndKeepsStoredStates() {
        // Three states are stored before launch. Startup must keep them and write the other nine
        // defaults.
        launchMain("theme" to "light", "radio_item_check" to "disappears", "lock" to "true")
        val expected = mapOf(
            "theme" to "light", "content_type" to "main", "promo" to "false", "lock" to "true",
            "dynamic_loading" to "false", "overlay_enabled" to "false", "radio_item_check" to "disappears",
            "nav_type" to "Model", "nav_type_second" to "Model", "nav_view" to "All",
            "nav_view_second" to "All", "nav_view_bottom" to "navigation_all"
        )
        // Reading each key back through mapValues makes any missing or changed state show in the
        // assertion diff.
        assertEquals(expected, expected.mapValues { ForzaApp.getStringState(it.key) })
    }
}
