/*
 * Keeps the car list screens and the repository in step with per-car flags, and builds the rows
 * the list shows. convertToCarItems turns a manufacturer-grouped car list into header and car
 * rows, filling each header's count text through headerCountItem, and convertToCarList reverses
 * that by keeping only car rows. The bulk actions pick the visible fragment through
 * currentFragment and write each car of its adapter to the repository on Dispatchers.IO behind a
 * loading dialog. Back on the main thread they ask the repository to reload its local lists. Most
 * functions branch on ForzaApp string states ("content_type", "nav_view_bottom", "promo",
 * "nav_type"), so those must be set before they run.
 */
package ddu.app.forzahorizon3trackerfree.common.extensions

import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.common.toasty.ToastyFabric
import ddu.app.forzahorizon3trackerfree.common.toasty.ToastyType
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.ui.activities.MainActivity
import ddu.app.forzahorizon3trackerfree.ui.adapters.CarAdapter
import ddu.app.forzahorizon3trackerfree.ui.adapters.CarAdapter.Companion.AD_TYPE_EMPTY
import ddu.app.forzahorizon3trackerfree.ui.adapters.CarAdapter.Companion.AD_TYPE_MEDIUM
import ddu.app.forzahorizon3trackerfree.ui.adapters.CarAdapter.Companion.AD_TYPE_SMALL
import ddu.app.forzahorizon3trackerfree.ui.adapters.CarAdapter.Companion.CAR_TYPE
import ddu.app.forzahorizon3trackerfree.ui.dialog.CustomDialog
import ddu.app.forzahorizon3trackerfree.ui.fragments.AbstractFragment
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.CarItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.HeaderItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.HeaderMainItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.HeaderModelItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.ListItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Refreshes one visible row after a car changes, then asks the repository to reload lists. The
 * adapter is chosen the same way currentFragment chooses a fragment; with "main" content and an
 * unknown tab, neither step does anything.
 */
fun updateItemSoft(car: Car) {
    val adapter: CarAdapter? = when (ForzaApp.getStringState("content_type")) {
        "main" -> {
            when (ForzaApp.getStringState("nav_view_bottom")) {
                "navigation_all" -> ForzaApp.allFragment()?.currentAdapter
                "navigation_owned" -> ForzaApp.ownedFragment()?.currentAdapter
                "navigation_not_owned" -> ForzaApp.notOwnedFragment()?.currentAdapter
                else -> null
            }
        }
        else -> ForzaApp.mainFragment()?.currentAdapter
    }
    if (adapter != null) {
        // Only the first item holding an equal Car is refreshed.
        for (i in 0 until adapter.carItems.size) {
            val item = adapter.carItems[i]
            // The type check runs first, so the cast to CarItem is only reached for car rows.
            if (item.type == CAR_TYPE && (item as CarItem).car == car) {
                adapter.notifyItemChanged(i)
                break
            }
        }
    }

    // The flag in the open tab's position is passed as false and the fourth flag is always false;
    // for example, "navigation_owned" calls updateLocal(true, false, true, false).
    if (ForzaApp.getStringState("content_type") == "main") {
        when (ForzaApp.getStringState("nav_view_bottom")) {
            "navigation_all" ->
                ForzaApp.carRepository().updateLocal(false, true, true, false)
            "navigation_owned" -> ForzaApp.carRepository()
                .updateLocal(true, false, true, false)
            "navigation_not_owned" -> ForzaApp.carRepository()
                .updateLocal(true, true, false, false)
            else -> null
        }
    }
}

/**
 * Writes one header's count text, and tag picks the wording: 0 compares owned with countAll, 1
 * compares owned with countAllDB, and 2 reports what is left. Any other tag leaves quantity
 * unchanged.
 */
fun headerCountItem(
    headerMain: HeaderItem,
    owned: Int,
    notOwned: Int,
    countAll: Int,
    countAllDB: Int = 0,
    tag: Int
) {
    // A "promo" value of "false" gives "owned"; any other value gives "captured".
    val owner = when (ForzaApp.getStringState("promo")) {
        "false" -> "owned"
        else -> "captured"
    }

    when (tag) {
        0 -> {
            // Example: owned 3 and countAll 5 give "3 of 5 cars owned", owned 0 and countAll 1
            // give "0 of 1 car owned", and owned equal to countAll gives "all cars owned".
            headerMain.quantity = if (owned == countAll) {
                "all cars $owner"
            } else {
                when {
                    countAll > 1 -> "$owned of $countAll cars $owner"
                    else -> "$owned of $countAll car $owner"
                }
            }
        }
        1 -> {
            // countAllDB defaults to 0, so a caller that omits it and passes owned 0 gets "all
            // cars owned". With countAllDB 10 and owned 1 the text is "1 car owned".
            headerMain.quantity = if (countAllDB == owned) {
                "all cars $owner"
            } else {
                when {
                    owned > 1 -> "$owned cars $owner"
                    owned == 0 -> "0 cars $owner"
                    else -> "$owned car $owner"
                }
            }
        }
        2 -> {
            // Example: notOwned 2 gives "2 cars left", 1 gives "1 car left", and 0 reads as
            // complete.
            headerMain.quantity = when {
                notOwned > 1 -> "$notOwned cars left"
                notOwned == 0 -> "all cars $owner"
                else -> "$notOwned car left"
            }
        }
    }
}

/**
 * Expects carList grouped by manufacturer, because a header is added only when the manufacturer
 * differs from the previous car's. [A1, A2, B1] yields header A, A1, A2, header B, B1. A
 * manufacturer split into two runs gets two headers, and both are counted over the whole list.
 */
fun convertToCarItems(carList: List<Car>, tag: Int): MutableList<ListItem> {
    val carItems = mutableListOf<ListItem>()
    var manufacturer = ""

    carList.forEach {
        if (manufacturer != it.manufacturer) {
            // The database total needs one repository query per header, while the other counts
            // scan the whole carList.
            val countAllInUserdb = ForzaApp.carRepository().getCountAllModel(it.manufacturer)
            val countAllInUser = carList.count { car -> car.manufacturer == it.manufacturer }
            // Under promo the photo flag takes the place of owned, matching the "captured"
            // wording.
            val countNotOwned = when (ForzaApp.getStringState("promo")) {
                "false" -> carList.count { car -> car.manufacturer == it.manufacturer && !car.owned }
                else -> carList.count { car -> car.manufacturer == it.manufacturer && !car.photo }
            }
            val countOwned = when (ForzaApp.getStringState("promo")) {
                "false" -> carList.count { car -> car.manufacturer == it.manufacturer && car.owned }
                else -> carList.count { car -> car.manufacturer == it.manufacturer && car.photo }
            }

            // A HeaderModelItem is used only when nav_type is "Model" and nav_view is not "All";
            // every other case gets a HeaderMainItem.
            if (ForzaApp.getStringState("nav_type") == "Model") {
                if (ForzaApp.getStringState("nav_view") == "All") {
                    carItems.add(HeaderMainItem(it.manufacturer))
                } else {
                    carItems.add(HeaderModelItem(it.manufacturer))
                }
            } else {
                carItems.add(HeaderMainItem(it.manufacturer))
            }
            // Fills the header just added, which is why carItems.last() is cast to HeaderItem.
            headerCountItem(
                carItems.last() as HeaderItem,
                countOwned,
                countNotOwned,
                countAllInUser,
                countAllInUserdb,
                tag
            )
            manufacturer = it.manufacturer
        }

        val carItem = CarItem()
        carItem.car = it
        carItems.add(carItem)
    }
    return carItems
}

/**
 * Reverses convertToCarItems for a list in the same order.
 */
fun convertToCarList(carItems: List<ListItem>): MutableList<Car> {
    val carList: MutableList<Car> = ArrayList()

    carItems.forEach {
        when (it.type) {
            // Only car rows are kept, dropping headers and other rows while keeping order.
            CAR_TYPE -> carList.add((it as CarItem).car)
        }
    }

    return carList
}

/**
 * Example: manufacturer "Ford", model "GT 40" and year 1966 give "hd_car_ford_gt 40_1966" before
 * cleanup and "hd_car_ford_gt_40_1966" after it.
 */
fun convertModelNames(car: Car): String {
    return ("hd_car_" + car.manufacturer.lowercase() + "_" + car.model.lowercase() + "_" + car.year).replaceSpaces()
}

fun convertModelNamesString(pre: String, str: String): String {
    return (pre + str.lowercase()).replaceSpaces()
}

/**
 * Order matters. The quoted welcome pack suffix is removed first, while its space and quotes are
 * still intact, and most punctuation then becomes "_". "__" is collapsed in one left-to-right pass
 * before "+" and ":" are mapped, so a run of three, or underscores made by those later steps, can
 * stay doubled. Accented vowels lose their accent and "&" becomes "and", so "Mercedes-Benz"
 * becomes "mercedes_benz".
 */
private fun String.replaceSpaces(): String {
    return this.replace(" \"welcome pack\"", "").replace(" ", "_").replace("#", "_").replace("-", "_").replace("(", "_").replace(")", "_")
        .replace("\"", "_").replace("/", "_").replace(".", "_").replace("'", "_").replace("__","_").replace(" ","_")
        .replace("é","e").replace("/","_").replace("-","_").replace("+","_").replace("ó","o").replace("á","a").replace("ü","u").replace("ë","e")
        .replace(":","_").replace("&","and")
}

/**
 * A subtitle of "Quantity 0", the form selectAllImpl writes, means there is nothing to change, and
 * being on tab type gives a warning instead. Only exceptions thrown before the coroutine is
 * launched reach the catch.
 */
fun selectAll(type: String, state: Boolean, activity: MainActivity, subtitle: CharSequence?) {
    try {
        if (subtitle != "Quantity 0") {
            if (ForzaApp.getStringState("nav_view_bottom") != type) {
                selectAllImpl(state, activity)
            } else {
                ToastyFabric.get(ToastyType.WARNING, "????").show()
            }
        } else {
            ToastyFabric.get(ToastyType.INFO, "Empty").show()
        }
    } catch (e: Exception) {
        ToastyFabric.get(ToastyType.ERROR, "Error").show()
        e.printStackTrace()
    }
}

/**
 * The fragment whose list is shown: the selected tab's with "main" content, else the single one.
 */
fun currentFragment(): AbstractFragment? = when (ForzaApp.getStringState("content_type")) {
    "main" ->
        when (ForzaApp.getStringState("nav_view_bottom")) {
            "navigation_all" -> ForzaApp.allFragment()
            "navigation_owned" -> ForzaApp.ownedFragment()
            "navigation_not_owned" -> ForzaApp.notOwnedFragment()
            else -> null
        }
    else -> ForzaApp.mainFragment()
}

/**
 * Clears favorite on every car of the current adapter; if there is no current fragment, no car is
 * written.
 */
fun uncheckAllFav(activity: MainActivity) {
    val dialog = CustomDialog.showLoading(activity)
    val fragment: AbstractFragment? = currentFragment()
    fragment?.let { f ->
        CoroutineScope(Dispatchers.Main).launch {
            dialog.show()
            // The block must return before the dialog is dismissed, so the reload runs only after
            // every update call has returned.
            withContext(Dispatchers.IO) {
                (f.currentAdapter?.carList.orEmpty()).forEach {
                    it.favorite = false
                    ForzaApp.carRepository().update(it)
                }
            }
            dialog.dismiss()
            // Main content reloads with the first three flags set and other content with only the
            // fourth, the same pattern selectAllImpl uses.
            if (ForzaApp.getStringState("content_type") == "main") {
                ForzaApp.carRepository().updateLocal(true, true, true, false)
            } else {
                ForzaApp.carRepository().updateLocal(false, false, false, true)
            }
            // The drawer items are replaced with a fresh setDrawerMenu("Favourites") list only
            // while the Favourites navigation is active.
            if (ForzaApp.getStringState("nav_type") == "Favourites") {
                ForzaApp.mainActivity()?.navSlider?.itemAdapter
                    ?.set(setDrawerMenu("Favourites"))
            }
            ToastyFabric.get(ToastyType.SUCCESS, "Success!").show()
        }
    }
}

/**
 * Counts rows of the three ad types; for example, two small ads and one empty ad row give 3. A
 * null list returns -1, unlike an empty list, which returns 0.
 */
fun List<ListItem>?.adCount(): Int {
    return this?.filter { it.type == AD_TYPE_SMALL || it.type == AD_TYPE_MEDIUM || it.type == AD_TYPE_EMPTY }?.size ?: -1
}

/**
 * Sets owned, or photo under promo, to state on every car of the current adapter and writes each
 * car to the repository.
 */
private fun selectAllImpl(state: Boolean, activity: MainActivity) {
    val countCars = ForzaApp.carRepository().getSumQuantity()
    val dialog = CustomDialog.showLoading(activity)
    var breaker = false
    // The garage holds at most 1000 cars in total
    var count = 1000 - countCars
    val fragment: AbstractFragment? = currentFragment()
    if (fragment != null) {
        CoroutineScope(Dispatchers.Main).launch {
            dialog.show()
            withContext(Dispatchers.IO) {
                (fragment.currentAdapter?.carList.orEmpty()).forEach { car ->
                    when (ForzaApp.getStringState("promo")) {
                        "false" -> {
                            // Only cars not yet owned use up capacity, and a quantity of 0 counts
                            // as 1. Example: a sum of 998 leaves count 2, so unowned cars with
                            // quantities 0 and then 2 take 1, leaving 1, and then the loop stops.
                            if (state) {
                                if (!car.owned) {
                                    val carQuantity = if (car.quantity != 0) car.quantity else 1
                                    if (count < carQuantity) {
                                        withContext(Dispatchers.Main) {
                                            ToastyFabric.get(
                                                ToastyType.WARNING,
                                                "Garage Is Full"
                                            ).show()
                                        }
                                        breaker = true
                                        // Returning from withContext leaves the whole forEach, so
                                        // this car and every later one keep their old values and
                                        // are not written; breaker then suppresses the success
                                        // toast.
                                        return@withContext

                                    }
                                    count -= carQuantity
                                }

                                // Selected cars end with a quantity of at least 1.
                                if (car.quantity == 0) {
                                    car.quantity = 1
                                }
                            } else {
                                car.quantity = 0
                            }

                            car.owned = state
                        }
                        else -> {
                            // Under promo only the photo flag changes, with no capacity check.
                            car.photo = state
                        }
                    }
                    ForzaApp.carRepository().update(car)
                }
            }
            dialog.dismiss()
            if (ForzaApp.getStringState("content_type") == "main") {
                ForzaApp.carRepository().updateLocal(true, true, true, false)
            } else {
                ForzaApp.carRepository().updateLocal(false, false, false, true)
            }
            // The subtitle uses the fragment's carList size, the text that selectAll later
            // compares with "Quantity 0".
            ForzaApp.mainActivity()?.updateToolbar(
                "",
                "Quantity ${fragment.carList.size}"
            )
            if (!breaker) {
                ToastyFabric.get(ToastyType.SUCCESS, "Success!").show()
            }
        }
    }
}
