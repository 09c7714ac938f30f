/*
 * Robolectric tests of the main screen's controls: themes, the two drawers and the account header,
 * the bottom tabs, the toolbar menu's bulk actions and lock, and the favourite heart. Helpers join
 * the toolbar title and subtitle, list the car ids a tab's fragment shows, and render a drawer as
 * its item names with badge counts. Expected drawer contents are built by grouping the
 * repository's cars on one field, so the checks follow whatever the bundled data holds.
 */
package ddu.app.forzahorizon3trackerfree

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.common.extensions.getDrawerItemName
import ddu.app.forzahorizon3trackerfree.common.external_libs.navigationtabbar.ntb.NavigationTabBar
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.ui.activities.MainActivity
import ddu.app.forzahorizon3trackerfree.ui.adapters.CarAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val repo get() = ForzaApp.carRepository()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun title(a: MainActivity) = "${a.supportActionBar?.title} | ${a.supportActionBar?.subtitle}"

    private fun shown(a: MainActivity, tab: Int = 0) =
        listOf(a.allFragment(), a.ownedFragment(), a.notOwnedFragment())[tab].carList.map { it.id }

    /** "All" first, then the other items as "name count", sorted. */
    private fun drawer(s: MaterialDrawerSliderView) = s.itemAdapter.adapterItems
        .map { "${it.getDrawerItemName()} ${(it as PrimaryDrawerItem).badge?.textString ?: ""}".trim() }
        .let { it.take(1) + it.drop(1).sorted() }

    /**
     * Mirrors drawer: All, then one "value count" entry per distinct key, e.g. a manufacturer with
     * three cars gives "name 3".
     */
    private fun counts(key: (Car) -> String) =
        listOf("All") + repo.getAll().groupingBy(key).eachCount().map { "${it.key} ${it.value}" }.sorted()

    private fun click(s: MaterialDrawerSliderView, name: String) {
        // Calls the drawer's click listener directly with the item found by name, passing null for
        // the view and 0 for the position.
        s.onDrawerItemClickListener!!(null, s.itemAdapter.adapterItems.first { it.getDrawerItemName() == name }, 0)
        idle()
    }

    private fun menu(a: MainActivity, id: Int) {
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        idle()
    }

    private fun tap(a: MainActivity, tab: Int) {
        val bar = a.findViewById<NavigationTabBar>(R.id.nav_view_bottom)
        // An ACTION_UP at the middle of the tab's third of the bar selects that tab, e.g. tab 1 is
        // hit at x = width * 1.5 / 3.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.width * (tab + 0.5f) / 3, 1f, 0))
        idle()
    }

    private fun carView(a: MainActivity): View {
        val list = a.allFragment().view as RecyclerView
        // Takes the first laid-out car card and skips header and ad rows, whose holders are of
        // other types.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .first { it is CarAdapter.CarViewHolder }.itemView
    }

    @Test
    fun opensInEachTheme() {
        // Each theme maps to the background colour expected on the bottom bar; the menu, title and
        // list must be the same in every theme.
        mapOf(
            "default" to R.color.DefaultPrimarySecond, "light" to R.color.colorPrimaryLight,
            "dark" to R.color.DarkPrimarySecond, "blue_indigo" to R.color.pureBlack
        ).forEach { (theme, bg) ->
            val a = launchMain("theme" to theme)
            assertEquals(ContextCompat.getColor(a, bg), a.findViewById<NavigationTabBar>(R.id.nav_view_bottom).bgColor)
            assertTrue(a.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.filter) != null)
            assertEquals("All | Quantity 45", title(a))
            assertEquals(45, shown(a).size)
        }
    }

    @Test
    fun drawerListsCountsAndItemShowsJustThoseCars() {
        val a = launchMain()
        assertEquals(counts { it.manufacturer }, drawer(a.navViewSlider))
        click(a.navViewSlider, "BMW")
        val bmw = repo.getAll().filter { it.manufacturer == "BMW" }
        assertEquals("BMW | Quantity ${bmw.size}", title(a))
        assertEquals(bmw.map { it.id }, shown(a))
    }

    @Test
    fun headerProfileRegroupsDrawer() {
        val a = launchMain()
        // Making profile 1 active regroups the drawer by country instead of manufacturer.
        a.navViewSlider.accountHeader!!.setActiveProfile(1L, true)
        idle()
        assertEquals(counts { it.country }, drawer(a.navViewSlider))
    }

    @Test
    fun filterDrawerNarrowsTheGroup() {
        // nav_type and nav_type_second set the main and filter drawer groups before launch, so the
        // two clicks combine Country with Drivetrain and give the title "Germany - awd".
        val a = launchMain("nav_type" to "Country", "nav_type_second" to "Drivetrain")
        click(a.navViewSlider, "Germany")
        click(a.navViewSliderSecond, "awd")
        val cars = repo.getAll().filter { it.country == "Germany" && it.wheel_drive == "awd" }
        assertEquals("Germany - awd | Quantity ${cars.size}", title(a))
        assertEquals(cars.map { it.id }, shown(a))
    }

    @Test
    fun tabsSwitchListsAndCount() {
        // Three cars are owned with one copy each; the Owned tab must list them in repository
        // order, and Not Owned counts the other 42.
        val owned = repo.getAll().take(3).onEach { it.owned = true; it.quantity = 1; repo.update(it) }
        val a = launchMain()
        tap(a, 1)
        assertEquals("All | Quantity 3", title(a))
        assertEquals(owned.map { it.id }, shown(a, 1))
        tap(a, 2)
        assertEquals("All | Quantity 42", title(a))
        // The touch on the third segment also moves the pager to page 2.
        assertEquals(2, a.findViewById<ViewPager2>(R.id.viewpager).currentItem)
    }

    @Test
    fun menuBulkActionsChangeShownCars() {
        repo.getAll().take(2).forEach { it.favorite = true; repo.update(it) }
        val a = launchMain()
        // Bulk actions report through toasts and refresh the lists later, so each step waits for
        // its effect.
        menu(a, R.id.unCheckAllFavourites)
        waitUntil { toast() == "Success!" }
        assertTrue(repo.getAllFavourites().isEmpty() && a.allFragment().carList.none { it.favorite })
        menu(a, R.id.checkAll)
        waitUntil { shown(a, 1).size == 45 }
        // Check all gives every car exactly one copy.
        assertTrue(repo.getAll().all { it.owned && it.quantity == 1 })
        menu(a, R.id.unCheckAll)
        waitUntil { rows(a, 1).isEmpty() }
        assertEquals(45, shown(a, 2).size)
        // Uncheck all clears both the owned flag and the quantity.
        assertTrue(repo.getAll().none { it.owned || it.quantity > 0 })
    }

    @Test
    fun checkAllStopsAtFullGarageAndEmptiedListSaysEmpty() {
        // 990 copies leave room for 10 more, so check all stops after owning 10 other cars: 11
        // owned cars in all, with the total at 1000.
        repo.getAll().first().let { it.owned = true; it.quantity = 990; repo.update(it) }
        val a = launchMain()
        menu(a, R.id.checkAll)
        waitUntil { shown(a, 1).size == 11 }
        assertEquals("Garage Is Full", toast())
        assertEquals(1000, repo.getSumQuantity())
        tap(a, 1)
        menu(a, R.id.unCheckAll)
        waitUntil { rows(a, 1).isEmpty() }
        // The Owned tab now shows no cars, and check all on it reports "Empty" instead of acting.
        assertEquals("All | Quantity 0", title(a))
        menu(a, R.id.checkAll)
        assertEquals("Empty", toast())
    }

    @Test
    fun lockStopsTapsUntilUnchecked() {
        val a = launchMain()
        // The lock item toggles: the first press blocks taps on car cards, and the second press
        // allows them again.
        menu(a, R.id.lock)
        carView(a).performClick()
        assertTrue(repo.getAll().none { it.owned })
        menu(a, R.id.lock)
        carView(a).performClick()
        assertEquals(1, repo.getAll().count { it.owned })
    }

    @Test
    fun heartRefreshesFavouritesDrawer() {
        // Under Favourites the drawer lists only manufacturers that have favourite cars, so with
        // none it holds just All; a heart tap adds that car's manufacturer with count 1.
        val a = launchMain("nav_type" to "Favourites")
        assertEquals(listOf("All"), drawer(a.navViewSlider))
        carView(a).findViewById<View>(R.id.cardFavoriteClickable).performClick()
        idle()
        assertEquals(listOf("All", "${repo.getAllFavourites().single().manufacturer} 1"), drawer(a.navViewSlider))
    }
}
