/*
 * Runs StartScreen's one Robolectric test from a plain main method, so the app's first screen can
 * be produced without a device. main hands the class to JUnitCore, prints each failure's trace and
 * exits with the result. The test builds and shows MainActivity, drains the main looper, prints
 * the toolbar and the visible texts under the view pager, then draws the whole window into a PNG.
 */
package ddu.app.forzahorizon3trackerfree

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ddu.app.forzahorizon3trackerfree.ui.activities.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start (README): Robolectric creates ForzaApp from the manifest and launches MainActivity,
 * then this prints what the screen shows and writes a screenshot to target/main-screen.png.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartScreen::class.java)
        result.failures.forEach { println(it.trace) }
        // A nonzero exit status lets a calling script tell that the test failed.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * NATIVE graphics mode makes draw produce real pixels instead of an empty bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Runs tasks posted during setup so the views hold their final texts before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        println("Toolbar: ${activity.supportActionBar?.title} | ${activity.supportActionBar?.subtitle}")
        printTexts(activity.findViewById(R.id.viewpager))
        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, so this relies on visible() having laid
        // the window out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working directory, and the target folder must
        // already exist or opening the stream fails.
        val file = File("target/main-screen.png")
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // Marks the start of each inner list, skipping the RecyclerView that a ViewPager2 holds as
        // its own pager.
        if (view is RecyclerView && view.parent !is ViewPager2) println("-- list")
        // isShown also checks every ancestor, so texts on hidden views are left out.
        if (view is TextView && view.isShown && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
