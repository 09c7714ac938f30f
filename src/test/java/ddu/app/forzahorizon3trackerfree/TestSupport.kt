package ddu.app.forzahorizon3trackerfree

import android.os.Looper
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.ui.activities.MainActivity
import ddu.app.forzahorizon3trackerfree.ui.fragments.AbstractFragment
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.CarItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.HeaderItem
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Stores the given states, then launches MainActivity as Android does and settles the looper. */
fun launchMain(vararg states: Pair<String, String>): MainActivity {
    states.forEach { (name, value) -> ForzaApp.setState(name, value) }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    idle()
    return activity
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Settles the main looper until the condition holds; bulk actions write on the IO dispatcher. */
fun waitUntil(condition: () -> Boolean) {
    repeat(250) {
        idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met")
}

/** The header texts and car names a list shows, in order. */
fun rows(fragment: AbstractFragment): List<String> = fragment.currentAdapter!!.carItems.mapNotNull {
    when (it) {
        is HeaderItem -> "${it.manufacturer}: ${it.quantity}"
        is CarItem -> it.car.model
        else -> null
    }
}

/** The rows of tab 0 (All), 1 (Owned) or 2 (Not Owned). */
fun rows(activity: MainActivity, tab: Int): List<String> =
    rows(listOf(activity.allFragment(), activity.ownedFragment(), activity.notOwnedFragment())[tab])
