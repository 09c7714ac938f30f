/*
 * Provides the Room database, its car DAO and the car repository as singletons within DBComponent.
 * Each provider feeds the next, from database to DAO to CarRepositoryImpl, so every caller of
 * carRepository() shares one database instance.
 */
package ddu.app.forzahorizon3trackerfree.app.di

import androidx.room.Room

import dagger.Module
import dagger.Provides

import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.data.ForzaDatabase
import ddu.app.forzahorizon3trackerfree.data.dao.CarDAO
import ddu.app.forzahorizon3trackerfree.data.repository.CarRepository
import ddu.app.forzahorizon3trackerfree.data.repository.CarRepositoryImpl

import javax.inject.Singleton

@Module
class RoomModule {

    @Singleton
    @Provides
    fun providesRoomDatabase(): ForzaDatabase {
        // When no database file exists yet, Room copies the prepackaged asset at databaseDir and
        // opens it under databaseName. MIGRATION_1_2 upgrades a version 1 database, and queries on
        // the main thread are allowed instead of throwing.
        return Room.databaseBuilder(ForzaApp.applicationContext(), ForzaDatabase::class.java, ForzaDatabase.databaseName)
            .addMigrations(ForzaDatabase.MIGRATION_1_2)
            .allowMainThreadQueries()
            .createFromAsset(ForzaDatabase.databaseDir)
            .build()
    }

    @Singleton
    @Provides
    fun providesCarDao(appDatabase: ForzaDatabase): CarDAO {
        return appDatabase.carDao()
    }

    @Singleton
    @Provides
    fun providesCarRepository(carDao: CarDAO): CarRepository {
        return CarRepositoryImpl(carDao)
    }
}
