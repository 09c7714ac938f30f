package ddu.app.forzahorizon3trackerfree.common.ad

import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.ui.adapters.CarAdapter
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.AdEmpty
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.AdItemMedium
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.AdItemSmall
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.HeaderItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.ListItem

/**
 * Loads the app's ads through the ads stand-in: the rewarded ad MainActivity shows, and one native
 * ad row per car list.
 */
class AdManager {

    var videoAd: RewardedInterstitialAd? = null
    var isError: Boolean = false

    fun loadRewardedInterstitialAd() {
        RewardedInterstitialAd.load(object : AdLoadCallback<RewardedInterstitialAd> {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                // A shown ad is used up; the next MainActivity start then loads a new one.
                ad.setFullScreenContentCallback { videoAd = null }
                videoAd = ad
                isError = false
            }

            override fun onAdFailedToLoad(error: String) {
                isError = true
            }
        })
    }

    /**
     * Puts one ad row after the first manufacturer group, before the second header. A list of one
     * group gets none.
     */
    fun addNativeAdRow(adapter: CarAdapter) {
        val position = adapter.carItems.withIndex().filter { it.value is HeaderItem }
            .getOrNull(1)?.index ?: return
        NativeAd.load(object : AdLoadCallback<NativeAd> {
            override fun onAdLoaded(ad: NativeAd) {
                insertRow(adapter, position, if (ForzaApp.isTablet()) AdItemMedium(ad) else AdItemSmall(ad))
            }

            override fun onAdFailedToLoad(error: String) {
                insertRow(adapter, position, AdEmpty("Ad not loaded: $error"))
            }
        })
    }

    private fun insertRow(adapter: CarAdapter, position: Int, item: ListItem) {
        adapter.carItems.add(position, item)
        adapter.notifyItemInserted(position)
    }
}
