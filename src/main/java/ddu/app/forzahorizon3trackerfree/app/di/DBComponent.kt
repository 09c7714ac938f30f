/*
 * Singleton-scoped Dagger component built from RoomModule. It exposes CarRepository to ForzaApp
 * and to AppComponent.
 */
package ddu.app.forzahorizon3trackerfree.app.di

import dagger.Component

import ddu.app.forzahorizon3trackerfree.data.repository.CarRepository

import javax.inject.Singleton

@Singleton
@Component(
   modules = [
       RoomModule::class
   ]
)
interface DBComponent {
    fun carRepository(): CarRepository
}
