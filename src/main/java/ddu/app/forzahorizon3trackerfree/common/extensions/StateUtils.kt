package ddu.app.forzahorizon3trackerfree.common.extensions

import ddu.app.forzahorizon3trackerfree.R
import ddu.app.forzahorizon3trackerfree.app.ForzaApp

/**
 * First-run defaults. A state reads "0" until it is stored, and only such states get their
 * default; values already stored stay. select_all_clicked needs none, as "0" is its start value.
 */
fun sharedValuesInit() {
    mapOf(
        "theme" to "default",
        "content_type" to "main",
        "promo" to "false",
        "lock" to "false",
        "dynamic_loading" to "false",
        "overlay_enabled" to "false",
        "radio_item_check" to "stays",
        "nav_type" to "Model",
        "nav_type_second" to "Model",
        "nav_view" to "All",
        "nav_view_second" to "All",
        "nav_view_bottom" to "navigation_all"
    ).forEach { (name, state) ->
        if (ForzaApp.getStringState(name) == "0") {
            ForzaApp.setState(name, state)
        }
    }
}

/**
 * The style of the stored theme, as MainActivity.onCreate picks it, for the other screens.
 */
fun themeStyle(): Int {
    return when (ForzaApp.getStringState("theme")) {
        "dark" -> R.style.Dark
        "light" -> R.style.LightTheme
        "blue_indigo" -> R.style.BlueIndigo
        else -> R.style.DefaultTheme
    }
}
