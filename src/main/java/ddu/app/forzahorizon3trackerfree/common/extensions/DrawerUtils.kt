package ddu.app.forzahorizon3trackerfree.common.extensions

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import com.mikepenz.materialdrawer.model.interfaces.badgeText
import com.mikepenz.materialdrawer.model.interfaces.nameText
import ddu.app.forzahorizon3trackerfree.app.ForzaApp

/**
 * The main drawer's items for a grouping: "All" first, then each distinct value with its car
 * count as the badge. "Favourites" lists the manufacturers of favourite cars with their favourite
 * counts. Any other value groups by manufacturer, as the "Model" profile does.
 */
fun setDrawerMenu(navType: String): List<IDrawerItem<*>> {
    val repository = ForzaApp.carRepository()
    // The theme's readable drawer text, which the selected item keeps too.
    val colorState = ForzaApp.appContainer().getColorState()
    val items = mutableListOf<IDrawerItem<*>>(PrimaryDrawerItem().apply {
        nameText = "All"
        textColor = colorState
    })
    val counts: Map<String, Int> = when (navType) {
        "Favourites" -> repository.getAllFavourites().groupingBy { it.manufacturer }.eachCount()
        "Country" -> repository.getAllUniqueCountries().associateWith { repository.getCountAllCountry(it) }
        "Unlock Type" -> repository.getAllUniqueTypeUnlock().associateWith { repository.getCountAllTypeUnlock(it) }
        "Car Type" -> repository.getAllUniqueType().associateWith { repository.getCountAllType(it) }
        "Car Class" -> repository.getAllUniqueClass().associateWith { repository.getCountAllClass(it) }
        "Drivetrain" -> repository.getAllUniqueDrivetrain().associateWith { repository.getCountAllDrivetrain(it) }
        else -> repository.getAllUniqueManufacturer().associateWith { repository.getCountAllModel(it) }
    }
    counts.forEach { (name, count) ->
        items.add(PrimaryDrawerItem().apply {
            nameText = name
            badgeText = count.toString()
            textColor = colorState
        })
    }
    return items
}

/**
 * The item's name as the click handlers compare it, for example "Sort Items" for the footer.
 */
fun IDrawerItem<*>.getDrawerItemName(): String? = (this as? Nameable)?.name?.textString?.toString()

fun setTint(drawable: Drawable, colorRes: Int): Drawable {
    val wrapped = DrawableCompat.wrap(drawable.mutate())
    DrawableCompat.setTint(wrapped, ContextCompat.getColor(ForzaApp.applicationContext(), colorRes))
    return wrapped
}
