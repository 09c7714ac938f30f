package ddu.app.forzahorizon3trackerfree.ui.recycler_items

import com.google.android.gms.ads.nativead.NativeAd

import ddu.app.forzahorizon3trackerfree.data.dao.models.Car

/**
 * One row of CarAdapter. type is the adapter's view type (see its companion); only sticky rows are
 * pinned by HeaderItemDecoration.
 */
abstract class ListItem {
    abstract val type: Int
    open fun isSticky(): Boolean = false
}

class CarItem : ListItem() {
    override val type = 1
    lateinit var car: Car
}

/**
 * quantity holds the count text that headerCountItem writes, e.g. "3 of 5 cars owned".
 */
abstract class HeaderItem(var manufacturer: String) : ListItem() {
    var quantity: String = ""
}

class HeaderMainItem(manufacturer: String) : HeaderItem(manufacturer) {
    override val type = 0
    override fun isSticky(): Boolean = true
}

class HeaderModelItem(manufacturer: String) : HeaderItem(manufacturer) {
    override val type = 10
}

class EmptyItem : ListItem() {
    override val type = 3
}

class LoadingFragmentItem : ListItem() {
    override val type = 2
}

class AdEmpty(val content: String) : ListItem() {
    override val type = 66
}

class AdItemSmall(val content: NativeAd) : ListItem() {
    override val type = 69
    val nativeAd: NativeAd get() = content
}

class AdItemMedium(val content: NativeAd) : ListItem() {
    override val type = 96
    val nativeAd: NativeAd get() = content
}
