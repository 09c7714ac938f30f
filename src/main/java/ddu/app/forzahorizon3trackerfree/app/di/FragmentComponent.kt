/*
 * Dagger component with no modules and no dependencies that returns the three list fragments.
 * Dagger can only build each fragment here through an injectable constructor.
 */
package ddu.app.forzahorizon3trackerfree.app.di

import dagger.Component

import ddu.app.forzahorizon3trackerfree.ui.fragments.AllFragment
import ddu.app.forzahorizon3trackerfree.ui.fragments.NotOwnedFragment
import ddu.app.forzahorizon3trackerfree.ui.fragments.OwnedFragment

@FragmentComponentScope
@Component
interface FragmentComponent {
    fun allFragment(): AllFragment
    fun ownedFragment(): OwnedFragment
    fun notOwnedFragment(): NotOwnedFragment
}
