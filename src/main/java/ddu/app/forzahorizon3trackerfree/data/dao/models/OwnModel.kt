/*
 * Mutable holder for one car's id, ownership flags and quantity.
 */
package ddu.app.forzahorizon3trackerfree.data.dao.models

data class OwnModel (
    var id: Int = 0,
    var owned: Boolean = false,
    var quantity : Int = 0,
    var favorite: Boolean = false,
    var photo: Boolean = false
)
