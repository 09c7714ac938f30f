/*
 * Shows one car's specs in a dialog-styled activity, all filled once in onCreate from the Car in
 * the intent. The image, name, unlock type, class chip, price and drivetrain go into views of the
 * layout. Each of the five ratings is built in code as a label and a bar, appended in order to
 * layoutRatingsSpecs.
 */
package ddu.app.forzahorizon3trackerfree.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import ddu.app.forzahorizon3trackerfree.R
import ddu.app.forzahorizon3trackerfree.common.extensions.themeStyle
import ddu.app.forzahorizon3trackerfree.common.extensions.classSet
import ddu.app.forzahorizon3trackerfree.common.extensions.getDrawable
import ddu.app.forzahorizon3trackerfree.common.extensions.imageCardSet
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.databinding.CarPriceSpecsBinding
import ddu.app.forzahorizon3trackerfree.databinding.CarWdLayoutBinding

import java.util.Locale

import kotlin.math.roundToInt

/**
 * Opened by MainActivity.showSpecs with the extras "car" (the Car) and "img" (its drawable name).
 */
class DialogActivitySpecs : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the layout inflates with the chosen theme.
        setTheme(themeStyle())
        setContentView(R.layout.activity_dialog_specs)

        // The extra must be present: a missing one makes this non-null cast throw.
        val car = intent.getSerializableExtra("car") as Car

        imageCardSet(findViewById<ImageView>(R.id.imgSpecs)!!, intent.getStringExtra("img").orEmpty())
        findViewById<TextView>(R.id.textNameSpecs)!!.text =
            car.manufacturer + " " + car.model + " " + car.year
        findViewById<TextView>(R.id.textUnlockSpecs)!!.text = car.typeUnlock

        // "A 800" gives the class "A" and the PI "800", as on the cards.
        classSet(car.pI.substringBefore(' '), findViewById<CardView>(R.id.cardClassSpecs)!!)
        findViewById<TextView>(R.id.textClassSpecs)!!.text = car.pI.substringBefore(' ')
        // Both substring calls fall back to the whole string when there is no space, so a bare "A"
        // fills class and PI alike.
        findViewById<TextView>(R.id.textPISpecs)!!.text = car.pI.substringAfter(' ')

        // The price is stored like "150,000 CR": the number goes to textPrice.
        val price = CarPriceSpecsBinding.bind(findViewById<View>(R.id.cardPriceLayout)!!)
        price.textPrice.text = car.value.substringBefore(' ')
        price.textCR.text = "CR"

        val wd = CarWdLayoutBinding.bind(findViewById<View>(R.id.cardWheelLayoutSpecs)!!)
        // The imported top-level getDrawable looks the drivetrain string up as a drawable name. It
        // must name an existing drawable, since ContextCompat.getDrawable needs a real id.
        wd.ImgWheelSpecs.setImageDrawable(ContextCompat.getDrawable(this, getDrawable(car.wheel_drive)))
        wd.textWheelSpecs.text = car.wheel_drive.uppercase(Locale.getDefault())

        // Ratings run from 0 to 10, so a bar of 100 steps shows one decimal.
        val ratings = findViewById<LinearLayout>(R.id.layoutRatingsSpecs)!!
        listOf(
            "Speed" to car.speed,
            "Handling" to car.handling,
            "Acceleration" to car.acceleration,
            "Launch" to car.launch,
            "Braking" to car.breaking
        ).forEach { (label, value) ->
            ratings.addView(TextView(this).apply { text = "$label $value" })
            // The horizontal style makes a bar rather than the default spinner.
            ratings.addView(ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                // A rating of 6.25 gives 62.5, which rounds up to 63; the label above keeps the
                // raw value.
                progress = (value * 10).roundToInt()
            })
        }
    }
}
