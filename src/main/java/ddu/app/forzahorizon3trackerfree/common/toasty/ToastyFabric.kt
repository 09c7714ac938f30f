/*
 * Builds a styled short toast for one of the four message kinds, always using the application
 * context from ForzaApp so callers need no Context of their own. The Toast is returned without
 * show() being called here.
 */
package ddu.app.forzahorizon3trackerfree.common.toasty

import android.widget.Toast
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import es.dmoral.toasty.Toasty

class ToastyFabric {
    companion object {
        fun get(type: ToastyType, msg: String): Toast {
            // The when covers every ToastyType value, so adding a value stops compilation until a
            // branch is added here; the trailing true asks Toasty to draw its icon.
            return when(type) {
                ToastyType.SUCCESS -> Toasty.success(ForzaApp.applicationContext(), msg, Toast.LENGTH_SHORT, true)
                ToastyType.ERROR -> Toasty.error(ForzaApp.applicationContext(), msg, Toast.LENGTH_SHORT, true)
                ToastyType.INFO -> Toasty.info(ForzaApp.applicationContext(), msg, Toast.LENGTH_SHORT, true)
                ToastyType.WARNING -> Toasty.warning(ForzaApp.applicationContext(), msg, Toast.LENGTH_SHORT, true)
            }
        }
    }
}
