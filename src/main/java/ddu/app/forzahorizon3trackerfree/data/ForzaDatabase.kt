/*
 * Declares the Room database holding the single fh3_cars table at schema version 2, with CarDAO as
 * its only access path. The companion holds the file names and the 1-to-2 migration for the code
 * that builds the database.
 */
package ddu.app.forzahorizon3trackerfree.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ddu.app.forzahorizon3trackerfree.data.dao.CarDAO
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car

@Database(
    entities = [
        Car::class
    ],
    version = 2,
    exportSchema = false
)
abstract class ForzaDatabase: RoomDatabase() {
    companion object {
        const val databaseName = "fh3.db"
        const val databaseDir = "databases/fh3.db"

        val MIGRATION_1_2 = object: Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The migration changes no schema, only the price text of the row with id 181.
                database.execSQL("UPDATE fh3_cars SET price = '0 CR' WHERE id = 181")
            }
        }
    }

    abstract fun carDao(): CarDAO
}
