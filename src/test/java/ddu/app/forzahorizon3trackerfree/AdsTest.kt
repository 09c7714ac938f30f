/*
 * Robolectric tests of the native ad row and the rewarded ad, each starting the main activity
 * through launchMain. The first checks where the ad row lands among the All list's items, how the
 * theme styles it, and that closing it leaves the text rows unchanged. The second counts bulk menu
 * actions up to the rewarded ad, and the third forces a failed ad load and expects the empty ad
 * row in its place.
 */
package ddu.app.forzahorizon3trackerfree

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.common.ad.TemplateView
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.AdEmpty
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.AdItemSmall
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.HeaderItem
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * MobileAds.noFill is static, so it is cleared after each test to keep a forced failure from
     * carrying into the next one.
     */
    @After
    fun resetStandIn() {
        MobileAds.noFill = false
    }

    @Test
    fun adRowShowsStyledBetweenGroupsAndCloses() {
        // Owning both Aston Martin cars before launch gives the Owned tab one header and two cars,
        // which the size-3 assertion below checks.
        ForzaApp.carRepository().getAll().filter { it.manufacturer == "Aston Martin" }
            .forEach { it.owned = true; it.quantity = 1; ForzaApp.carRepository().update(it) }
        val activity = launchMain("theme" to "light")
        val items = activity.allFragment().currentAdapter!!.carItems
        // The ad row sits at position 3: after the first group's header and its two cars, and
        // before the next header.
        assertTrue(items[3] is AdItemSmall)
        assertTrue(items[4] is HeaderItem && items.take(3).count { it is HeaderItem } == 1)
        assertEquals(3, activity.ownedFragment().currentAdapter!!.carItems.size)
        val list = activity.allFragment().view as RecyclerView
        list.scrollToPosition(3)
        idle()
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        val template = row.findViewById<TemplateView>(R.id.id_ad_template_view)
        val headline = template.findViewById<TextView>(R.id.ad_headline)
        assertEquals("Stand-in ad", headline.text.toString())
        assertEquals(Color.BLACK, headline.currentTextColor)
        // In the light theme, with the group above it owned, the ad template takes the
        // LightDimOwned background.
        assertEquals(ContextCompat.getColor(activity, R.color.LightDimOwned), (template.background as ColorDrawable).color)
        val before = rows(activity, 0)
        row.findViewById<View>(R.id.adClose).performClick()
        idle()
        assertTrue(items.none { it is AdItemSmall })
        // Removing the ad row must leave the list's text rows exactly as they were before the
        // close.
        assertEquals(before, rows(activity, 0))
    }

    @Test
    fun sixthBulkActionShowsTheRewardedAdOnce() {
        val activity = launchMain()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // Check all and uncheck all alternate; select_all_clicked climbs from 1 to 5, and the
        // sixth action resets it to 0 as the rewarded ad is used up.
        repeat(6) {
            assertNotNull(ForzaApp.adManager().videoAd)
            menu.performIdentifierAction(if (it % 2 == 0) R.id.checkAll else R.id.unCheckAll, 0)
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
            assertEquals(if (it < 5) "${it + 1}" else "0", ForzaApp.getStringState("select_all_clicked"))
        }
        assertNull(ForzaApp.adManager().videoAd)
        // Only one log line under the MobileAds tag is expected across all six actions.
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size)
    }

    @Test
    fun failedAdLoadGivesTheEmptyAdRow() {
        MobileAds.noFill = true
        val activity = launchMain()
        val items = activity.allFragment().currentAdapter!!.carItems
        assertTrue(items[3] is AdEmpty)
        // Rows without ": " are the car rows, so all 45 cars still show after the failed ad load.
        assertEquals(45, rows(activity, 0).count { ": " !in it })
        assertTrue(ForzaApp.adManager().isError)
    }
}
