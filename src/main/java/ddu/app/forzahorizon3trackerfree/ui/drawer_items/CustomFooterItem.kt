package ddu.app.forzahorizon3trackerfree.ui.drawer_items

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem

/**
 * The sticky footer item of the filter drawer. iconTinted is the library's isIconTinted; its
 * setter is renamed for the JVM, where setIconTinted already belongs to isIconTinted.
 */
class CustomFooterItem : PrimaryDrawerItem() {
    var iconTinted: Boolean
        get() = isIconTinted
        @JvmName("setFooterIconTinted")
        set(value) {
            isIconTinted = value
        }
}
