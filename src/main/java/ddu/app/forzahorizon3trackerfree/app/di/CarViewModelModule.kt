/*
 * Binds CarViewModelFactory to ViewModelProvider.Factory, so injection sites that ask for the
 * generic factory under AppComponent receive this class.
 */
package ddu.app.forzahorizon3trackerfree.app.di

import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module

import ddu.app.forzahorizon3trackerfree.ui.viewmodel.CarViewModelFactory

@Module
abstract class CarViewModelModule {
    @Binds
    abstract fun bindsViewModelFactory(carViewModelFactory: CarViewModelFactory): ViewModelProvider.Factory
}
