/*
 * Declares every read and write on the fh3_cars table, which Room implements and hands out through
 * ForzaDatabase.carDao(). Single-field and two-field filters return full Car rows, the DISTINCT
 * queries list the values each filter can take, the COUNT queries give totals per value, and
 * insert and the two update methods persist rows and user edits. Exact filters compare with =,
 * while type and keyword filters match substrings with LIKE, so the two kinds behave differently
 * on partial input.
 */
package ddu.app.forzahorizon3trackerfree.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.data.dao.models.OwnModel

@Dao
interface CarDAO {

    /**
     * Only model carries ASC, but manufacturer also sorts ascending because that is the SQL
     * default; the same two-key order repeats in every list query below except getAllOwned and the
     * DISTINCT ones.
     */
    @Query("SELECT * FROM fh3_cars ORDER BY manufacturer, model ASC")
    fun getAll(): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE manufacturer = :manufacture ORDER BY manufacturer, model ASC")
    fun findByManufacture(manufacture: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE country = :country ORDER BY manufacturer, model ASC")
    fun findByCountry(country: String): List<Car>

    /**
     * The argument is wrapped in % on both sides, so it matches anywhere inside type: passing
     * "Car" also returns rows whose type is any longer text containing Car. SQLite LIKE ignores
     * ASCII case, an empty argument matches every non-null type, and any % or _ in the argument
     * acts as a wildcard.
     */
    @Query("SELECT * FROM fh3_cars WHERE type LIKE '%' || :type || '%' ORDER BY manufacturer, model ASC")
    fun findByType(type: String): List<Car>

    /**
     * Searches the keyword column, which Car exposes as typeUnlock, with the same substring rules
     * as findByType.
     */
    @Query("SELECT * FROM fh3_cars WHERE keyword LIKE '%' || :typeUnlock || '%' ORDER BY manufacturer, model ASC")
    fun findByTypeUnlock(typeUnlock: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE class = :typeClass ORDER BY manufacturer, model ASC")
    fun findByClass(typeClass: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE wheel_drive = :wd ORDER BY manufacturer, model ASC")
    fun findByDrivetrain(wd: String): List<Car>

    /**
     * Combined filters join their conditions with AND, and each condition keeps its own rule: here
     * the keyword part is a substring match while manufacturer must be exact.
     */
    @Query("SELECT * FROM fh3_cars WHERE keyword LIKE '%' || :typeUnlock || '%' AND manufacturer = :manufacture ORDER BY manufacturer, model ASC")
    fun findByUnlockTypeAndManufacture(typeUnlock: String, manufacture: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE keyword LIKE '%' || :typeUnlock || '%' AND type LIKE '%' || :type || '%' ORDER BY manufacturer, model ASC")
    fun findByUnlockTypeAndCarType(typeUnlock: String, type: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE keyword LIKE '%' || :typeUnlock || '%' AND class = :pI ORDER BY manufacturer, model ASC")
    fun findByUnlockTypeAndClass(typeUnlock: String, pI: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE keyword LIKE '%' || :typeUnlock || '%' AND country = :country ORDER BY manufacturer, model ASC")
    fun findByUnlockTypeAndCountry(typeUnlock: String, country: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE keyword LIKE '%' || :typeUnlock || '%' AND wheel_drive = :wd ORDER BY manufacturer, model ASC")
    fun findByUnlockTypeAndDrivetrain(typeUnlock: String, wd: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE manufacturer = :manufacture AND class = :pI ORDER BY manufacturer, model ASC")
    fun findByManufactureAndClass(manufacture: String, pI: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE manufacturer = :manufacture AND wheel_drive = :wd ORDER BY manufacturer, model ASC")
    fun findByManufactureAndDrivetrain(manufacture: String, wd: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE manufacturer = :manufacture AND type LIKE '%' || :type || '%' ORDER BY manufacturer, model ASC")
    fun findByManufactureAndCarType(manufacture : String,  type: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE manufacturer = :manufacture AND country = :country ORDER BY manufacturer, model ASC")
    fun findByManufactureAndCountry(manufacture : String,  country: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE type LIKE '%' || :type || '%' AND class = :pI ORDER BY manufacturer, model ASC")
    fun findByCarTypeAndClass(type: String, pI: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE type LIKE '%' || :type || '%' AND wheel_drive = :wd ORDER BY manufacturer, model ASC")
    fun findByCarTypeAndDrivetrain(type: String, wd: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE country = :country AND type LIKE '%' || :type || '%' ORDER BY manufacturer, model ASC")
    fun findByCountryAndCarType(country: String, type: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE country = :country AND class = :pI ORDER BY manufacturer, model ASC")
    fun findByCountryAndClass(country: String, pI: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE country = :country AND wheel_drive = :wd ORDER BY manufacturer, model ASC")
    fun findByCountryAndDrivetrain(country: String, wd: String): List<Car>

    @Query("SELECT * FROM fh3_cars WHERE class = :pI AND wheel_drive = :wd ORDER BY manufacturer, model ASC")
    fun findByClassAndDrivetrain(pI: String,  wd: String): List<Car>

    /**
     * Room stores Boolean columns as 0 or 1, which is why favourites are selected with the literal
     * 1.
     */
    @Query("SELECT * FROM fh3_cars WHERE favorite = 1 ORDER BY manufacturer, model ASC")
    fun getAllFavourites(): List<Car>

    /**
     * All three flags must match exactly, so one call picks one combination: own=true,
     * favorite=false, photo=false skips an owned car that is also a favourite. Only the five
     * listed columns are read into OwnModel, ordered by id rather than by name.
     */
    @Query("SELECT id, owned, quantity, favorite, photo FROM fh3_cars WHERE owned = :own AND favorite = :favorite AND photo = :photo ORDER BY id ASC")
    fun getAllOwned(own: Boolean, favorite: Boolean, photo: Boolean): List<OwnModel>

    /**
     * Each manufacturer appears once however many cars share it, sorted as text.
     */
    @Query("SELECT DISTINCT manufacturer FROM fh3_cars ORDER BY manufacturer ASC")
    fun getAllUniqueManufacturer(): List<String>

    @Query("SELECT DISTINCT country FROM fh3_cars ORDER BY country ASC")
    fun getAllUniqueCountries(): List<String>

    @Query("SELECT DISTINCT type FROM fh3_cars ORDER BY type ASC")
    fun getAllUniqueType(): List<String>

    @Query("SELECT DISTINCT keyword FROM fh3_cars ORDER BY keyword ASC")
    fun getAllUniqueTypeUnlock(): List<String>

    @Query("SELECT DISTINCT class FROM fh3_cars ORDER BY id ASC")
    fun getAllUniqueClass(): List<String>

    @Query("SELECT DISTINCT wheel_drive FROM fh3_cars ORDER BY wheel_drive ASC")
    fun getAllUniqueDrivetrain(): List<String>

    /**
     * Writes only the four user-editable columns of one row and leaves the game data untouched.
     * Parameters bind by name, so their signature order differing from the SET list has no effect;
     * an id with no row changes nothing.
     */
    @Query("UPDATE fh3_cars SET owned = :own, favorite = :favorite, photo = :photo, quantity = :quantity WHERE id =:id")
    fun update(photo: Boolean, favorite: Boolean, own: Boolean, quantity: Int, id: Int)

    /**
     * Each count uses the same condition as its single-field finder, so getCountAllType and
     * getCountAllTypeUnlock count substring matches, not exact values.
     */
    @Query("SELECT COUNT(*) FROM fh3_cars WHERE manufacturer = :manufacture")
    fun getCountAllModel(manufacture: String): Int

    @Query("SELECT COUNT(*) FROM fh3_cars WHERE country = :country")
    fun getCountAllCountry(country: String): Int

    @Query("SELECT COUNT(*) FROM fh3_cars WHERE type LIKE '%' || :type || '%'")
    fun getCountAllType(type: String): Int

    @Query("SELECT COUNT(*) FROM fh3_cars WHERE keyword LIKE '%' || :typeUnlock || '%'")
    fun getCountAllTypeUnlock(typeUnlock: String): Int

    @Query("SELECT COUNT(*) FROM fh3_cars WHERE class = :pi")
    fun getCountAllClass(pi: String): Int

    @Query("SELECT COUNT(*) FROM fh3_cars WHERE wheel_drive = :wd")
    fun getCountAllDrivetrain(wd: String): Int

    /**
     * Adds quantity over every row, owned or not; rows with quantity 0 add nothing.
     */
    @Query("SELECT SUM(quantity) FROM fh3_cars")
    fun getSumQuantity(): Int

    /**
     * Uses Room's default conflict strategy, which aborts and throws when a row with the same id
     * already exists.
     */
    @Insert
    fun insert(car: Car)

    /**
     * Matches the row by its primary key id and overwrites every column with the given Car, unlike
     * the column-limited update above; if no row has that id, nothing is written.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE, entity = Car::class)
    fun update(car: Car)
}
