/*
 * Styles the parts of a car list row: the header image, the card image, the class badge color, the
 * rarity strip, the dim overlays, the background and text colors, and the elevation. Each function
 * reads the string settings "theme", "dynamic_loading", "overlay_enabled" and "promo" through
 * ForzaApp.getStringState on every call and keeps no state of its own. cardViewResolve is the
 * per-row entry point. It picks the owned look (setDim, themeConfigOwned, 0dp) or the not-owned
 * look (unSetDim, themeConfigNotOwned, 7dp), so that a reused row is switched in both directions.
 * A setting value outside the handled strings leaves the matching properties as they were.
 */
package ddu.app.forzahorizon3trackerfree.common.extensions

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso

import ddu.app.forzahorizon3trackerfree.R
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car

import java.util.Locale

/**
 * Builds a drawable resource name from the title, the theme and the device type, then shows that
 * drawable in the header image. getDrawable(urlFile) turns the name into the resource id passed to
 * ContextCompat.getDrawable.
 */
fun imageHeaderSet(image: ImageView, title: String) {
    // Assigned only for the four known themes. For any other theme value, reading it below throws
    // UninitializedPropertyAccessException, and the try block further down does not cover that
    // read.
    lateinit var themeIcon: String
    val themeSet = ForzaApp.getStringState("theme")
    if(themeSet == "default" || themeSet == "blue_indigo" || themeSet == "dark"){
        themeIcon = "_dark"
    }else if(themeSet == "light"){
        themeIcon = "_light"
    }

    // Tablets get a "_tablet" suffix after the theme suffix. For example, the "light" theme on a
    // tablet gives "_light_tablet".
    val themeNameIcon: String = if(ForzaApp.isTablet()){
        "${themeIcon}_tablet"
    }else{
        themeIcon
    }

    // The title is lowercased with Locale.ROOT, and spaces and hyphens both become underscores.
    // For example, "Ford GT-40" with the "dark" theme on a phone gives "car_ford_gt_40_dark".
    val urlFile = "car_${(title.lowercase(Locale.ROOT)).replace(" ", "_").replace("-", "_")}${themeNameIcon}"
    // Any exception thrown by the lookup or the drawable load falls back to the platform info
    // icon, so a title with no matching resource still shows an image.
    try {
        image.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(), getDrawable(urlFile)))
    }catch (e: Exception){
        image.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(), android.R.drawable.ic_dialog_info))
    }
}

/**
 * Shows a car image by resource name in one of two modes, chosen by the "dynamic_loading" setting.
 * If the setting is neither "true" nor "false", the image is not touched and keeps its previous
 * drawable.
 */
fun imageCardSet(image: ImageView, modelParse: String) {
    try{
        if (ForzaApp.getStringState("dynamic_loading") == "true") {
            // Picasso loads the resource id asynchronously. It shows R.drawable.car while loading
            // and the platform alert icon if the load fails, and noFade makes the result appear
            // without a fade-in.
            Picasso.get().load(getDrawable(modelParse))
                .error(android.R.drawable.ic_dialog_alert)
                .placeholder(R.drawable.car)
                .noFade()
                .into(image)
        } else if (ForzaApp.getStringState("dynamic_loading") == "false") {
            // In the synchronous mode, an id of 0 is checked before loading and is shown as
            // hd_car_null instead of being passed to ContextCompat.
            if (getDrawable(modelParse) != 0) {
                image.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(), getDrawable(modelParse)))
            } else {
                image.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(), R.drawable.hd_car_null))
            }
        }
    }catch (e: Exception){
        // Any exception in either mode, including one from the name lookup itself, shows
        // hd_car_null.
        image.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(), R.drawable.hd_car_null))
    }

}

/**
 * Maps a class label to the card background color. The match is exact and case-sensitive, so "s1"
 * or any unlisted label leaves the card color unchanged.
 */
fun classSet(str: String, card: CardView){
    when (str){
        "S1" ->{
            card.setCardBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.s1))
        }
        "S2" ->{
            card.setCardBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.s2))
        }
        "A" ->{
            card.setCardBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.a))
        }
        "B" ->{
            card.setCardBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.b))
        }
        "C" ->{
            card.setCardBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.c))
        }
        "D" ->{
            card.setCardBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.d))
        }
    }
}

/**
 * Uses a case-sensitive substring test on the model name. A model such as "Some Car Horizon
 * Edition" gets forza_edition, and every other model gets common.
 */
fun raritySet(car: Car, cardRarity: View){
    if(car.model.contains("Horizon Edition")){
        cardRarity.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.forza_edition))
    }else{
        cardRarity.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.common))
    }
}

/**
 * Clears the owned dim by setting a transparent foreground. It is the counterpart of setDim, and
 * cardViewResolve calls one of the two on each bind.
 */
fun unSetDim(classCard: CardView, wdCard: CardView, cardRarity: CardView, picText: CardView){
    // View.setForeground is available only from API 23. Below that, no foreground changes and the
    // dim state stays as it was.
    if (Build.VERSION.SDK_INT >= 23) {
        classCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.transParent)
        wdCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.transParent)
        // The foreground is set on the inner TextView with id textRarity, not on the rarity card
        // itself.
        cardRarity.findViewById<TextView>(R.id.textRarity).foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.transParent)
        // picText is cleared only when the overlay is enabled. Otherwise it keeps any foreground
        // that an earlier setDim gave it while the overlay was on.
        if(ForzaApp.getStringState("overlay_enabled") == "true"){
            picText.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.transParent)
        }
    }
}

/**
 * Dims the row with a theme-specific foreground. "default" and "blue_indigo" share
 * overlay_dark_50, "light" uses overlay_blue_30 and "dark" uses deepPurpleT. Any other theme
 * leaves the foregrounds unchanged.
 */
fun setDim(classCard: CardView, wdCard: CardView, cardRarity: CardView, picText: CardView){
    when (ForzaApp.getStringState("theme")) {
        "default" -> {
            // Same API 23 requirement as in unSetDim. On older devices owned rows get no dim, only
            // the colors and elevation set by cardViewResolve.
            if (Build.VERSION.SDK_INT >= 23) {
                classCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_dark_50)
                wdCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_dark_50)
                cardRarity.findViewById<TextView>(R.id.textRarity).foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_dark_50)
                if(ForzaApp.getStringState("overlay_enabled") == "true"){
                    picText.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_dark_50)
                }
            }
        }
        "light" -> {
            if (Build.VERSION.SDK_INT >= 23) {
                classCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_blue_30)
                wdCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_blue_30)
                cardRarity.findViewById<TextView>(R.id.textRarity).foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_blue_30)
                if(ForzaApp.getStringState("overlay_enabled") == "true"){
                    picText.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_blue_30)
                }
            }
        }
        "dark" -> {
            if (Build.VERSION.SDK_INT >= 23) {
                classCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.deepPurpleT)
                wdCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.deepPurpleT)
                cardRarity.findViewById<TextView>(R.id.textRarity).foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.deepPurpleT)
                if(ForzaApp.getStringState("overlay_enabled") == "true"){
                    picText.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.deepPurpleT)
                }
            }
        }
        "blue_indigo" -> {
            if (Build.VERSION.SDK_INT >= 23) {
                classCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_dark_50)
                wdCard.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_dark_50)
                cardRarity.findViewById<TextView>(R.id.textRarity).foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_dark_50)
                if(ForzaApp.getStringState("overlay_enabled") == "true"){
                    picText.foreground = ContextCompat.getDrawable(ForzaApp.applicationContext(), R.color.overlay_dark_50)
                }
            }
        }
    }
}

/**
 * Applies the owned or not-owned look to one row. quantityText and quantityCard are nullable
 * because some layouts lack them, and those steps are skipped for null.
 */
fun cardViewResolve(car: Car, itemView: View, cardLayout: RelativeLayout, quantityText: TextView?, quantityCard: CardView?, classCard: CardView, wdCard: CardView, cardRarity: CardView, picText: CardView, carText: TextView, availableText: TextView){
    // itemView must be a CardView; any other view makes this cast throw ClassCastException.
    val cardView = (itemView as CardView)

    // Only the exact value "false" uses ownership to choose the look. Any other value, including
    // "true" or an unset value, uses the car's photo flag instead.
    if(ForzaApp.getStringState("promo") == "false") {
        if (car.owned) {
            // The owned quantity color depends on the theme ("default" and "blue_indigo" both use
            // teal_200). An unknown theme leaves the previous color.
            when (ForzaApp.getStringState("theme")) {
                "default" -> {
                    quantityText?.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_200))
                }
                "light" -> {
                    quantityText?.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.LightPrimary))
                }
                "dark" -> {
                    quantityText?.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_100))
                }
                "blue_indigo" -> {
                    quantityText?.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_200))
                }
            }

            setDim(classCard, wdCard, cardRarity, picText)
            themeConfigOwned(picText, cardLayout, quantityCard, carText, availableText)
            // TypedValue.applyDimension converts dp to pixels with the display density, so 0dp
            // stays 0px here. The owned look is flat.
            cardView.cardElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, ForzaApp.applicationContext().resources.displayMetrics)
        } else {
            // The not-owned quantity color is the same for every theme.
            quantityText?.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.colorPrimaryLighter))

            unSetDim(classCard, wdCard, cardRarity, picText)
            themeConfigNotOwned(picText, cardLayout, quantityCard, carText, availableText)
            // This gives 7dp of elevation. For example, on a density of 2.0 this is 14px, which
            // raises not-owned cards above owned ones.
            cardView.cardElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7F, ForzaApp.applicationContext().resources.displayMetrics)
        }
    }else{
        // In promo mode a car with a photo is styled like an owned car, using the same three
        // calls.
        if (car.photo) {
            setDim(classCard, wdCard, cardRarity, picText)
            themeConfigOwned(picText, cardLayout, quantityCard, carText, availableText)
            cardView.cardElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, ForzaApp.applicationContext().resources.displayMetrics)
        } else {
            unSetDim(classCard, wdCard, cardRarity, picText)
            themeConfigNotOwned(picText, cardLayout, quantityCard, carText, availableText)
            cardView.cardElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7F, ForzaApp.applicationContext().resources.displayMetrics)
        }
    }
}
/**
 * With the overlay enabled, carText and availableText are not recolored. They keep whatever
 * color they last had, for example white from themeConfigNotOwned on a recycled row.
 */
private fun themeConfigOwned(picText: CardView, cardLayout: RelativeLayout, quantityCard: CardView?, carText: TextView, availableText: TextView){
    // Owned rows get a darker quantity backing (overlay_dark_30) than not-owned rows
    // (overlay_dark_10), so a reused row switches between the two.
    quantityCard?.setCardBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.overlay_dark_30))
    when (ForzaApp.getStringState("theme")) {
        "default" -> {
            // With the overlay enabled, picText gets a dim variant that differs from the card
            // layout color. Without the overlay, both get the same owned color and the text colors
            // are set per theme.
            if(ForzaApp.getStringState("overlay_enabled") == "true"){
                picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DefaultDimOwned))
                cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DefaultOwned))
            }else{
                picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DefaultOwned))
                cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DefaultOwned))
                carText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_700))
                availableText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_700))
            }
        }
        "light" -> {
            if(ForzaApp.getStringState("overlay_enabled") == "true"){
                picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.LightDimOwned))
                cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.LightOwned))
            }else{
                picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.LightOwned))
                cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.LightOwned))
                carText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_950))
                availableText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_950))
            }
        }
        "dark" -> {
            // In the "dark" theme with the overlay on, picText gets DarkCard, which is the same
            // color themeConfigNotOwned uses for not-owned dark rows.
            if(ForzaApp.getStringState("overlay_enabled") == "true"){
                picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DarkCard))
                cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DarkOwned))
            }else{
                picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DarkOwned))
                cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DarkOwned))
                carText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_200))
                availableText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_200))
            }

        }
        "blue_indigo" -> {
            if(ForzaApp.getStringState("overlay_enabled") == "true"){
                picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.BlueIndigoDimOwned))
                cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.BlueIndigoOwned))
            }else{
                picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.BlueIndigoOwned))
                cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.BlueIndigoOwned))
                carText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_700))
                availableText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.teal_700))
            }

        }
    }
}

/**
 * Sets the not-owned colors regardless of "overlay_enabled" and always recolors both texts: white
 * for the dark themes and black for "light". For an unknown theme, only the quantity card changes.
 */
private fun themeConfigNotOwned(picText: CardView, cardLayout: RelativeLayout, quantityCard: CardView?, carText: TextView, availableText: TextView){
    quantityCard?.setCardBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.overlay_dark_10))
    when (ForzaApp.getStringState("theme")) {
        "default" -> {
            picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DefaultCard))
            cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DefaultCard))
            carText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
            availableText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
        }
        "light" -> {
            // The "light" theme uses LightDimOwned for both backgrounds here. This is the same
            // color themeConfigOwned gives picText for owned rows when the overlay is on.
            picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.LightDimOwned))
            cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.LightDimOwned))
            carText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.black))
            availableText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.black))
        }
        "dark" -> {
            picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DarkCard))
            cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.DarkCard))
            carText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
            availableText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
        }
        "blue_indigo" -> {
            picText.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.BlueIndigoCard))
            cardLayout.setBackgroundColor(ContextCompat.getColor(ForzaApp.applicationContext(), R.color.BlueIndigoCard))
            carText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
            availableText.setTextColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
        }
    }
}
