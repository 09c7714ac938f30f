package ddu.app.forzahorizon3trackerfree.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.text.InputType
import android.view.Window
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.common.extensions.currentFragment
import ddu.app.forzahorizon3trackerfree.common.extensions.updateItemSoft
import ddu.app.forzahorizon3trackerfree.common.toasty.ToastyFabric
import ddu.app.forzahorizon3trackerfree.common.toasty.ToastyType
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car

object CustomDialog {

    /**
     * Returned unshown; the caller shows it and dismisses it when its work is done.
     */
    fun showLoading(activity: Activity): Dialog {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(ProgressBar(activity).apply { setPadding(48, 48, 48, 48) })
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * The garage holds at most 1000 cars in all, so the new count must fit in what the other cars
     * leave free. Empty or non-numeric input changes nothing.
     */
    fun showQuantity(car: Car, quantityText: TextView?) {
        val activity = ForzaApp.mainActivity() as Activity
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setText(car.quantity.toString())
        }
        AlertDialog.Builder(activity)
            .setTitle("Quantity")
            .setView(input)
            .setPositiveButton("OK") { _, _ ->
                val text = input.text.toString()
                val quantity = text.toIntOrNull()
                when {
                    text.isEmpty() -> ToastyFabric.get(ToastyType.INFO, "Empty").show()
                    quantity == null -> ToastyFabric.get(ToastyType.ERROR, "Not a number").show()
                    ForzaApp.carRepository().getSumQuantity() - car.quantity + quantity > 1000 ->
                        ToastyFabric.get(ToastyType.WARNING, "Garage Is Full").show()
                    else -> {
                        car.quantity = quantity
                        car.owned = quantity > 0
                        ForzaApp.carRepository().update(car)
                        quantityText?.text = quantity.toString()
                        ForzaApp.appContainer().isSwapped = false
                        updateItemSoft(car)
                        // updateItemSoft leaves the shown list's headers and the toolbar count as
                        // they were, so the shown fragment is rebuilt from the data, as selectAll
                        // does.
                        currentFragment()?.let { f ->
                            ForzaApp.viewModel()?.data?.value?.let { f.swap(it) }
                            ForzaApp.mainActivity()?.updateToolbar("", "Quantity ${f.carList.size}")
                        }
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Cars keep their manufacturer groups in the order shown (convertToCarItems adds one header per
     * run), and are sorted only inside each group.
     */
    fun showSort() {
        val orders = arrayOf("Model", "Year", "Class")
        AlertDialog.Builder(ForzaApp.mainActivity() as Activity)
            .setTitle("Sort Items")
            .setItems(orders) { _, which ->
                ForzaApp.viewModel()?.data?.value?.let { cars ->
                    val sorted = cars.groupBy { it.manufacturer }.values.flatMap { group ->
                        when (which) {
                            0 -> group.sortedBy { it.model }
                            1 -> group.sortedBy { it.year }
                            // "A 800" sorts by its PI, which also orders the classes D to S2.
                            else -> group.sortedBy { it.pI.substringAfter(' ').toIntOrNull() ?: 0 }
                        }
                    }
                    // The groups keep their sizes, so ad rows can stay where they are.
                    ForzaApp.appContainer().isSwapped = false
                    ForzaApp.viewModel()?.setData(sorted)
                }
            }
            .show()
    }
}
