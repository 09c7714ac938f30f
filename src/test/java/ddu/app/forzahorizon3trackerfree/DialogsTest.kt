/*
 * Robolectric tests of the dialogs and screens reached from a car card: the quantity dialog and
 * its limits, the sort dialog, the settings screen, and the specs screen opened by a long press.
 * Helpers read the first car's card, fill in the quantity dialog by finding its EditText among the
 * window's views, and re-read the stored car from the repository by id. Assertions therefore
 * compare what was saved, not the adapter's copy.
 */
package ddu.app.forzahorizon3trackerfree

import android.content.DialogInterface
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.common.extensions.convertModelNames
import ddu.app.forzahorizon3trackerfree.common.external_libs.navigationtabbar.ntb.NavigationTabBar
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.ui.activities.DialogActivitySpecs
import ddu.app.forzahorizon3trackerfree.ui.activities.MainActivity
import ddu.app.forzahorizon3trackerfree.ui.activities.SettingsActivity
import ddu.app.forzahorizon3trackerfree.ui.dialog.CustomDialog
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.CarItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /** The first car of the All list, at row 1. */
    private fun card(activity: MainActivity) =
        (activity.allFragment().view as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView

    private fun firstCar(activity: MainActivity) = (activity.allFragment().currentAdapter!!.carItems[1] as CarItem).car

    private fun quantityShown(activity: MainActivity) =
        card(activity).findViewById<TextView>(R.id.textQuantityCar).text.toString()

    private fun stored(car: Car) = ForzaApp.carRepository().getAll().first { it.id == car.id }

    /**
     * Depth-first search of the view tree for the first EditText; it gives null when there is
     * none.
     */
    private fun View.edit(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).edit() } }

    /** Taps the card's quantity, types the text and presses OK. */
    private fun setQuantity(activity: MainActivity, text: String) {
        card(activity).findViewById<View>(R.id.cardQuantityClickable).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.edit()!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun quantityDialogSetsThreeCopies() {
        val activity = launchMain()
        val car = firstCar(activity)
        // Typing 3 owns the car with three copies. The header counts one owned car of two, and the
        // Owned tab's subtitle counts cars, not copies, so it reads Quantity 1.
        setQuantity(activity, "3")
        assertEquals(3, stored(car).quantity)
        assertTrue(stored(car).owned)
        assertEquals("3", quantityShown(activity))
        assertEquals("${car.manufacturer}: 1 of 2 cars owned", rows(activity, 0)[0])
        activity.findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        idle()
        assertEquals("Quantity 1", activity.supportActionBar?.subtitle)
        assertEquals(car.model, rows(activity, 1)[1])
    }

    @Test
    fun quantityRulesRefuseEmptyAndOverfullAndAllowAFullGarage() {
        // 998 copies of another car leave room for two more: 998 + 3 = 1001 is refused with
        // "Garage Is Full", while 998 + 2 = 1000 is accepted, so a garage of exactly 1000 is
        // allowed.
        val other = ForzaApp.carRepository().getAll().last()
        other.quantity = 998
        other.owned = true
        ForzaApp.carRepository().update(other)
        val activity = launchMain()
        val car = firstCar(activity)
        // An empty entry is refused with the "Empty" toast and changes nothing.
        setQuantity(activity, "")
        assertEquals("Empty", ShadowToast.getTextOfLatestToast())
        setQuantity(activity, "3")
        assertEquals("Garage Is Full", ShadowToast.getTextOfLatestToast())
        // After both refusals, the stored car equals its earlier copy and the card's quantity text
        // is still 0.
        assertEquals(car, stored(car))
        assertEquals("0", quantityShown(activity))
        setQuantity(activity, "2")
        assertEquals(2, stored(car).quantity)
        assertEquals(1000, ForzaApp.carRepository().getSumQuantity())
    }

    @Test
    fun sortReordersCarsWithinTheirGroups() {
        val activity = launchMain()
        val before = rows(activity, 0)
        // Choosing the second sort option reorders cars by ascending year within each
        // manufacturer, while the header rows keep their order.
        CustomDialog.showSort()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        idle()
        val after = rows(activity, 0)
        assertNotEquals(before, after)
        // Header rows are the ones containing ": ", so their sequence must come through the sort
        // unchanged.
        assertEquals(before.filter { ": " in it }, after.filter { ": " in it })
        val cars = activity.allFragment().currentAdapter!!.carItems.filterIsInstance<CarItem>().map { it.car }
        assertEquals(45, cars.size)
        cars.zipWithNext().filter { (a, b) -> a.manufacturer == b.manufacturer }
            .forEach { (a, b) -> assertTrue(a.year <= b.year) }
    }

    @Test
    fun settingsChangeTheMainScreenAfterLeaving() {
        // The settings are set through the preference fragment; setting a ListPreference's value
        // persists it, and the main screen reads it at its next launch.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        val screen = settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        mapOf("content_type" to "alternative", "promo" to "true", "theme" to "dark")
            .forEach { (key, value) -> screen.findPreference<ListPreference>(key)!!.value = value }
        settings.onBackPressed()
        // Leaving settings starts MainActivity again instead of only finishing.
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        val activity = launchMain()
        // The three saved values show up as a one-page pager, the promo tab titles and the dark
        // primary colour.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewpager).adapter?.itemCount)
        val tabs = activity.findViewById<NavigationTabBar>(R.id.nav_view_bottom).models.map { it.title }
        assertEquals(listOf("All", "Captured", "Not Captured"), tabs)
        val primary = TypedValue().also { activity.theme.resolveAttribute(R.attr.colorPrimary, it, true) }
        assertEquals(ContextCompat.getColor(activity, R.color.DarkPrimary), primary.data)
    }

    @Test
    fun longPressOpensSpecsWithTheCarsValues() {
        val activity = launchMain()
        val car = firstCar(activity)
        val card = card(activity)
        // The down event, then one idle second, passes the long-press timeout before the up event
        // arrives, so the card opens specs instead of toggling ownership.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        card.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertFalse(stored(car).owned)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DialogActivitySpecs::class.java.name, intent.component?.className)
        // The car travels as a Serializable extra, next to the image name built by
        // convertModelNames.
        assertEquals(car, intent.getSerializableExtra("car"))
        assertEquals(convertModelNames(car), intent.getStringExtra("img"))
        val specs = Robolectric.buildActivity(DialogActivitySpecs::class.java, intent).setup().get()
        fun text(id: Int) = specs.findViewById<TextView>(id).text.toString()
        assertEquals("${car.manufacturer} ${car.model} ${car.year}", text(R.id.textNameSpecs))
        // pI and value are each split across two text views, joined here with a space.
        assertEquals(car.pI, text(R.id.textClassSpecs) + " " + text(R.id.textPISpecs))
        assertEquals(car.value, text(R.id.textPrice) + " " + text(R.id.textCR))
        assertEquals(car.wheel_drive.uppercase(), text(R.id.textWheelSpecs))
    }
}
