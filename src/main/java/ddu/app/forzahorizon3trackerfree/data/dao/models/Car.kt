/*
 * Maps one row of fh3_cars to a mutable Room entity that CarDAO reads and writes, and Serializable
 * lets a whole Car be passed on as serialized data. Game stats and descriptive text sit beside
 * three user flags and a quantity. equals and hashCode are written by hand over every one of these
 * columns.
 */
package ddu.app.forzahorizon3trackerfree.data.dao.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "fh3_cars")
data class Car(

	@PrimaryKey
	@ColumnInfo(name = "id")
	var id: Int = 0,

	@ColumnInfo(name = "manufacturer")
	var manufacturer: String = "",

	@ColumnInfo(name = "model")
	var model: String = "",

	@ColumnInfo(name = "year")
	var year: Int = 0,

	@ColumnInfo(name = "keyword")
	var typeUnlock: String = "",

	@ColumnInfo(name = "class")
	var pI: String = "",

	@ColumnInfo(name = "wheel_drive")
	var wheel_drive: String = "",

	@ColumnInfo(name = "price")
	var value: String = "",

	@ColumnInfo(name = "speed")
	var speed: Float = 0f,

	@ColumnInfo(name = "handling")
	var handling: Float = 0f,

	@ColumnInfo(name = "acceleration")
	var acceleration: Float = 0f,

	@ColumnInfo(name = "launch")
	var launch: Float = 0f,

	@ColumnInfo(name = "breaking")
	var breaking: Float = 0f,

	@ColumnInfo(name = "owned")
	var owned: Boolean = false,

	@ColumnInfo(name = "favorite")
	var favorite: Boolean = false,

	@ColumnInfo(name = "photo")
	var photo: Boolean = false,

	@ColumnInfo(name = "country")
	var country: String = "",

	@ColumnInfo(name = "type")
	var type: String = "",

	@ColumnInfo(name = "quantity")
	var quantity: Int = 0
) : Serializable {

	/**
	 * Lists every column except id and ends with a newline, so concatenated results print one car
	 * per line.
	 */
	override fun toString(): String {
		return "Car (, Year=$year, Manufacturer='$manufacturer', Model='$model', Country='$country', " +
				"TypeUnlock='$typeUnlock', Type='$type', value='$value', Speed=$speed, Handling=$handling, " +
				"Acceleration=$acceleration, Launch=$launch, Breaking=$breaking, WheelDrive='$wheel_drive', " +
				"PI='$pI', Owned='$owned', Favorite='$favorite', Photo='$photo', Quantity='$quantity')\n"
	}

	/**
	 * Compares every column, user flags and quantity included, so a copy that differs only in
	 * owned or favorite is not equal to the row it came from.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Car) return false

		if (id != other.id) return false
		if (manufacturer != other.manufacturer) return false
		if (model != other.model) return false
		if (year != other.year) return false
		if (typeUnlock != other.typeUnlock) return false
		if (pI != other.pI) return false
		if (wheel_drive != other.wheel_drive) return false
		if (value != other.value) return false
		// Floats are compared like boxed Float.equals (bitwise), not by IEEE equality
		if (speed.compareTo(other.speed) != 0) return false
		if (handling.compareTo(other.handling) != 0) return false
		if (acceleration.compareTo(other.acceleration) != 0) return false
		if (launch.compareTo(other.launch) != 0) return false
		if (breaking.compareTo(other.breaking) != 0) return false
		if (owned != other.owned) return false
		if (favorite != other.favorite) return false
		if (photo != other.photo) return false
		if (country != other.country) return false
		if (type != other.type) return false
		if (quantity != other.quantity) return false

		return true
	}

	/**
	 * Combines the same fields as equals with the usual multiplier 31, so equal cars hash alike.
	 * Boolean flags add 1 or 0 and Int overflow simply wraps. Float.hashCode works on the float's
	 * bits, which agrees with the compareTo checks in equals.
	 */
	override fun hashCode(): Int {
		var result = id
		result = 31 * result + manufacturer.hashCode()
		result = 31 * result + model.hashCode()
		result = 31 * result + year
		result = 31 * result + typeUnlock.hashCode()
		result = 31 * result + pI.hashCode()
		result = 31 * result + wheel_drive.hashCode()
		result = 31 * result + value.hashCode()
		result = 31 * result + speed.hashCode()
		result = 31 * result + handling.hashCode()
		result = 31 * result + acceleration.hashCode()
		result = 31 * result + launch.hashCode()
		result = 31 * result + breaking.hashCode()
		result = 31 * result + (if (owned) 1 else 0)
		result = 31 * result + (if (favorite) 1 else 0)
		result = 31 * result + (if (photo) 1 else 0)
		result = 31 * result + country.hashCode()
		result = 31 * result + type.hashCode()
		result = 31 * result + quantity
		return result
	}
}
