package ddu.app.forzahorizon3trackerfree.ui.fragments

import ddu.app.forzahorizon3trackerfree.app.ForzaApp

/**
 * The single list of the "alternative" layout: its split follows the selected bottom tab, as
 * CarAdapter.swap takes its tag from the same state.
 */
class MainFragment : AbstractFragment() {
    override val listTag: Int
        get() = when (ForzaApp.getStringState("nav_view_bottom")) {
            "navigation_owned" -> 1
            "navigation_not_owned" -> 2
            else -> 0
        }
}
