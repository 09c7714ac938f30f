/*
 * Launches the main activity and checks the opening state: title All, subtitle Quantity 45 from
 * the bundled cars, and the All list grouped under 20 manufacturer headers, the first being Aston
 * Martin with none of its 2 cars owned.
 */
package ddu.app.forzahorizon3trackerfree

import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startShowsTheBundledCarsByManufacturer() {
        val activity = launchMain()
        assertEquals("All", activity.supportActionBar?.title)
        assertEquals("Quantity 45", activity.supportActionBar?.subtitle)
        assertEquals(45, ForzaApp.carRepository().getAll().size)
        val rows = rows(activity, 0)
        assertEquals("Aston Martin: 0 of 2 cars owned", rows[0])
        assertEquals(20, rows.count { it.contains(": ") })
    }
}
