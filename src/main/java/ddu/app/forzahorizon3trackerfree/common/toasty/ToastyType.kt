/*
 * Selects which styled toast ToastyFabric.get builds for a message.
 */
package ddu.app.forzahorizon3trackerfree.common.toasty

enum class ToastyType {
    INFO,
    ERROR,
    SUCCESS,
    WARNING
}
