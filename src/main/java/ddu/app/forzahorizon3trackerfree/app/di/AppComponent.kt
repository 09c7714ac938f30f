/*
 * Dagger component under AppComponentScope. It gets CarRepository from DBComponent and the view
 * model factory from CarViewModelModule, and it injects MainActivity and the fields declared on
 * AbstractFragment.
 */
package ddu.app.forzahorizon3trackerfree.app.di

import dagger.Component

import ddu.app.forzahorizon3trackerfree.app.Container
import ddu.app.forzahorizon3trackerfree.ui.activities.MainActivity
import ddu.app.forzahorizon3trackerfree.ui.fragments.AbstractFragment

@AppComponentScope
@Component(
    modules = [
        CarViewModelModule::class
    ],
    dependencies = [
        DBComponent::class
    ]
)
interface AppComponent {
    fun appContainer(): Container
    fun inject(activity: MainActivity)
    fun inject(fragment: AbstractFragment)
}
