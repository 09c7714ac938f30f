package ddu.app.forzahorizon3trackerfree.app

import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import ddu.app.forzahorizon3trackerfree.R
import ddu.app.forzahorizon3trackerfree.app.di.AppComponentScope

import javax.inject.Inject

/**
 * App-wide state shared by the activity, the adapters and the view model. The colours are read
 * from the theme on every access, so they follow a theme stored after the container was built.
 */
@AppComponentScope
class Container @Inject constructor() {
    /**
     * The swap flag of the last published data; the fragments pass it on to CarAdapter.swap.
     */
    var isSwapped: Boolean = false

    /**
     * Colour resource of the selected drawer header profile: the tab colour of each theme.
     */
    val selectColor: Int
        get() {
            return when (ForzaApp.getStringState("theme")) {
                "dark" -> R.color.DarkTabColor
                "light" -> R.color.LightPrimarySecond
                else -> R.color.BlueIndigoPrimarySecond
            }
        }

    /**
     * Drawer header description text: black on the light drawer, white on the dark ones.
     */
    fun getColorState(): ColorStateList {
        val color = when (ForzaApp.getStringState("theme")) {
            "light" -> R.color.pureBlack
            else -> android.R.color.white
        }
        return ColorStateList.valueOf(ContextCompat.getColor(ForzaApp.applicationContext(), color))
    }
}
