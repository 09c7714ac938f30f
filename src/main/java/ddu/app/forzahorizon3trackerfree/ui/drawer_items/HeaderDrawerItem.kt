package ddu.app.forzahorizon3trackerfree.ui.drawer_items

import com.mikepenz.materialdrawer.model.ProfileDrawerItem

/**
 * A profile of the drawer's account header; each one names a grouping in its description.
 * descriptionTextColor comes from ProfileDrawerItem, which applies it to the description when
 * the profile list is bound.
 */
class HeaderDrawerItem : ProfileDrawerItem()
