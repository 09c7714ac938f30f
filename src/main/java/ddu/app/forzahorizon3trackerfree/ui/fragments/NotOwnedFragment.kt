/*
 * The Not Owned list: tag 2 makes split drop owned cars, or photographed ones in promo mode.
 */
package ddu.app.forzahorizon3trackerfree.ui.fragments

import ddu.app.forzahorizon3trackerfree.app.di.FragmentComponentScope

import javax.inject.Inject

@FragmentComponentScope
class NotOwnedFragment @Inject constructor() : AbstractFragment() {
    override val listTag: Int = 2
}
