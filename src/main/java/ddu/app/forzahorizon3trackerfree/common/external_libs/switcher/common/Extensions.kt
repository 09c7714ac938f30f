package ddu.app.forzahorizon3trackerfree.common.external_libs.switcher.common

import android.content.Context
import android.os.Build
import android.util.TypedValue

/**
 * True from API 21 (Lollipop) upward, checked against the running device's SDK level.
 */
fun isLollipopOrAbove(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}

/**
 *
 * Converts dp to px
 *
 * @param value the value in dp you want to convert to px.
 *
 * @return a converted value from dp to px.
 */
fun Context.toPx(value: Float): Int {
    // The float result is truncated, not rounded: 1.5 dp at density 1.5 gives 2.25 px, returned as
    // 2.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.resources.displayMetrics).toInt()
}

/**
 * Linear interpolation: lerp(10, 20, 0.25) = 12.5; t outside 0..1 extrapolates past a or b.
 */
internal fun lerp(a: Float, b: Float, t: Float): Float { return a + ((b - a) * t) }
