/*
 * Builds the shared CarViewModel around the injected repository whenever ViewModelProvider has
 * none for the activity yet.
 */
package ddu.app.forzahorizon3trackerfree.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ddu.app.forzahorizon3trackerfree.data.repository.CarRepository

import javax.inject.Inject

/**
 * Bound as ViewModelProvider.Factory in CarViewModelModule. It only ever builds CarViewModel.
 */
class CarViewModelFactory @Inject constructor(private val carRepository: CarRepository) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read; the new CarViewModel is cast to whatever type was requested.
        return CarViewModel(carRepository) as T
    }
}
