/*
 * Robolectric tests of tapping, searching and tab switching across the car lists. Helpers look
 * cars up in the repository by model, mark them owned before launch, select a bottom tab, and tap
 * a car row once it has been scrolled into view. Assertions then read each tab's rows through rows
 * and the toolbar subtitle. Together the tests check that a change made in one list reaches the
 * other tabs, the headers' count text and the quantity in the toolbar.
 */
package ddu.app.forzahorizon3trackerfree

import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.common.external_libs.navigationtabbar.ntb.NavigationTabBar
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.ui.activities.MainActivity
import ddu.app.forzahorizon3trackerfree.ui.fragments.AbstractFragment
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.AdItemSmall
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.CarItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarListTest {
    private fun car(model: String): Car = ForzaApp.carRepository().getAll().first { it.model == model }

    /**
     * Stores an owned copy, so the change is in the repository before launchMain builds the lists.
     */
    private fun own(vararg models: String) = models.forEach { ForzaApp.carRepository().update(car(it).copy(owned = true)) }

    private fun tab(activity: MainActivity, index: Int) {
        activity.findViewById<NavigationTabBar>(R.id.nav_view_bottom).setModelIndex(index)
        idle()
    }

    private fun subtitle(activity: MainActivity) = activity.supportActionBar?.subtitle.toString()

    private fun tap(fragment: AbstractFragment, model: String) {
        // The position is an index into the adapter's items, so header and ad rows count toward
        // it.
        val position = fragment.currentAdapter!!.carItems.indexOfFirst { it is CarItem && it.car.model == model }
        val recyclerView = fragment.requireView() as RecyclerView
        // Only laid-out rows have view holders, so the list scrolls to the row and idles before
        // the click.
        recyclerView.scrollToPosition(position)
        idle()
        recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun tapOwnsTheCarAndTabsHeadersAndToolbarFollow() {
        val activity = launchMain()
        // A tap in the All list owns the car: the All header counts it, the Owned tab gains it and
        // the Not Owned tab loses it.
        tap(activity.allFragment(), "DB11")
        assertTrue(car("DB11").owned)
        assertEquals("Aston Martin: 1 of 2 cars owned", rows(activity, 0)[0])
        assertEquals(listOf("Aston Martin: 1 car owned", "DB11"), rows(activity, 1))
        val notOwned = rows(activity, 2)
        assertEquals(listOf("Aston Martin: 1 car left", "Vulcan"), notOwned.take(2))
        assertEquals(64, notOwned.size)
        tab(activity, 2)
        // With Not Owned selected, the subtitle counts its 44 cars; owning Vulcan there drops it
        // to 43.
        assertEquals("Quantity 44", subtitle(activity))
        tap(activity.notOwnedFragment(), "Vulcan")
        assertTrue(car("Vulcan").owned)
        assertEquals("Quantity 43", subtitle(activity))
        // The Not Owned header now reads "all cars owned", yet Vulcan still shows in that tab,
        // because the tapped list is changed in place and not rebuilt.
        assertEquals(listOf("Aston Martin: all cars owned", "Vulcan"), rows(activity, 2).take(2))
        assertEquals(listOf("Aston Martin: all cars owned", "DB11", "Vulcan"), rows(activity, 1))
    }

    @Test
    fun unownedRowDisappearsFromTheOwnedTab() {
        own("DB11", "R8 V10 plus")
        // The value disappears makes a tapped row leave a list it no longer fits; under the
        // default setting it stays, as in the test above.
        val activity = launchMain("radio_item_check" to "disappears")
        tab(activity, 1)
        assertEquals("Quantity 2", subtitle(activity))
        tap(activity.ownedFragment(), "DB11")
        assertFalse(car("DB11").owned)
        assertEquals(listOf("Audi: 1 car owned", "R8 V10 plus"), rows(activity, 1))
        assertEquals("Quantity 1", subtitle(activity))
        assertEquals(listOf("Aston Martin: 2 cars left", "DB11", "Vulcan"), rows(activity, 2).take(3))
    }

    @Test
    fun carAboveAnAdLeftLastDisappears() {
        own("DB11", "Vulcan", "R8 V10 plus")
        val activity = launchMain("radio_item_check" to "disappears")
        tab(activity, 1)
        tap(activity.ownedFragment(), "R8 V10 plus")
        // With R8 V10 plus gone, the ad row is the last item and Vulcan sits directly above it.
        assertTrue(activity.ownedFragment().currentAdapter!!.carItems.last() is AdItemSmall)
        tap(activity.ownedFragment(), "Vulcan")
        assertFalse(car("Vulcan").owned)
        assertEquals(listOf("Aston Martin: 1 car owned", "DB11"), rows(activity, 1))
    }

    @Test
    fun searchNarrowsTheTabListAndEmptyQueryRestoresIt() {
        own("DB11")
        val activity = launchMain()
        val all = rows(activity, 0)
        // Filter results arrive asynchronously, so each check waits until the row count settles.
        activity.allFragment().currentAdapter!!.filter.filter("nissan sky")
        waitUntil { rows(activity, 0).size == 3 }
        // The match ignores case, and the group header keeps its full count of 2 cars.
        assertEquals(listOf("Nissan: 0 of 2 cars owned", "Skyline GT-R V-Spec", "Skyline GT-R V-Spec Horizon Edition"), rows(activity, 0))
        activity.allFragment().currentAdapter!!.filter.filter("")
        waitUntil { rows(activity, 0).size == all.size }
        // An empty query brings back exactly the rows shown before the search.
        assertEquals(all, rows(activity, 0))
        tab(activity, 1)
        activity.ownedFragment().currentAdapter!!.filter.filter("ASTON")
        waitUntil { rows(activity, 1).size == 2 }
        assertEquals(listOf("Aston Martin: 1 car owned", "DB11"), rows(activity, 1))
    }

    @Test
    fun alternativeLayoutShowsOneListThatFollowsTheTabs() {
        own("DB11")
        // The alternative layout gives the pager a single page, MainFragment, whose split follows
        // the selected tab.
        val activity = launchMain("content_type" to "alternative")
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewpager).adapter!!.itemCount)
        val main = activity.mainFragment()
        assertEquals(65, rows(main).size)
        tab(activity, 1)
        assertEquals(listOf("Aston Martin: 1 car owned", "DB11"), rows(main))
        assertEquals("Quantity 1", subtitle(activity))
        tab(activity, 2)
        assertEquals(listOf("Aston Martin: 1 car left", "Vulcan"), rows(main).take(2))
        assertEquals("Quantity 44", subtitle(activity))
    }

    @Test
    fun promoModeCapturesPhotosInsteadOfOwnership() {
        // Setting promo to true renames the tabs and makes a tap set the photo flag instead of
        // owned; split then uses that flag for the Captured tabs.
        val activity = launchMain("promo" to "true")
        val titles = activity.findViewById<NavigationTabBar>(R.id.nav_view_bottom).models.map { it.title }
        assertEquals(listOf("All", "Captured", "Not Captured"), titles)
        tap(activity.allFragment(), "DB11")
        assertTrue(car("DB11").photo)
        assertFalse(car("DB11").owned)
        assertEquals("Aston Martin: 1 of 2 cars captured", rows(activity, 0)[0])
        assertEquals(listOf("Aston Martin: 1 car captured", "DB11"), rows(activity, 1))
        assertEquals(listOf("Aston Martin: 1 car left", "Vulcan"), rows(activity, 2).take(2))
        tab(activity, 1)
        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.appSearchBar).actionView as SearchView
        search.isIconified = false
        search.setQuery("audi", false)
        waitUntil { rows(activity, 1).isEmpty() }
        // Switching tabs brings back the Captured list's full rows, so the search no longer
        // narrows the tab it ran in.
        tab(activity, 2)
        assertEquals(listOf("Aston Martin: 1 car captured", "DB11"), rows(activity, 1))
    }
}
