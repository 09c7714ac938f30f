package ddu.app.forzahorizon3trackerfree.ui.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ddu.app.forzahorizon3trackerfree.R
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.ui.adapters.CarAdapter
import ddu.app.forzahorizon3trackerfree.ui.viewmodel.CarViewModel
import ddu.app.forzahorizon3trackerfree.ui.viewmodel.CarViewModelFactory

import jp.wasabeef.recyclerview.animators.LandingAnimator

/**
 * One list of cars: its split of the activity's view model data, shown through CarAdapter.
 *
 * No @Inject members here: FragmentComponent builds the subclasses through their @Inject
 * constructors and would have to supply them too, and it has no bindings. The factory below is
 * only used if the activity has not created the shared view model yet.
 */
abstract class AbstractFragment : Fragment(R.layout.fragment_car_list) {

    var currentAdapter: CarAdapter? = null

    /**
     * The cars the adapter shows now (narrowed while a search is open).
     */
    val carList: MutableList<Car>
        get() = currentAdapter?.carList ?: mutableListOf()

    /**
     * 0 All, 1 Owned, 2 Not Owned: the CarAdapter tag and the split of the data.
     */
    protected open val listTag: Int = 0

    /**
     * False skips exactly the next publish of data. CarRepositoryImpl.updateLocal clears it for
     * the list where the tap happened (that adapter already changed in place) right before it
     * publishes the same list again; every other publish, e.g. a drawer selection, is shown.
     */
    private var update = true
    private var adAdded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = CarAdapter(layoutInflater, listTag)
        currentAdapter = adapter
        adAdded = false
        val recyclerView = view as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // CarViewHolder brings its own add/remove animations for this animator to run.
        recyclerView.itemAnimator = LandingAnimator()
        recyclerView.adapter = adapter
        ViewModelProvider(requireActivity(), CarViewModelFactory(ForzaApp.carRepository()))
            .get(CarViewModel::class.java).data.observe(viewLifecycleOwner) { list ->
                if (update) swap(list)
                update = true
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentAdapter?.destroyObjects()
        currentAdapter = null
    }

    fun allowUpdate(flag: Boolean) {
        update = flag
    }

    /**
     * Shows this list's split of list. The first fill with cars also gets the native ad row.
     */
    fun swap(list: List<Car>) {
        val adapter = currentAdapter ?: return
        adapter.swap(split(list), ForzaApp.appContainer().isSwapped)
        if (!adAdded && adapter.carList.isNotEmpty()) {
            adAdded = true
            ForzaApp.adManager().addNativeAdRow(adapter)
        }
    }

    /**
     * Owned means photo taken in promo mode.
     */
    fun split(list: List<Car>): List<Car> {
        val promo = ForzaApp.getStringState("promo") != "false"
        return when (listTag) {
            1 -> list.filter { if (promo) it.photo else it.owned }
            2 -> list.filterNot { if (promo) it.photo else it.owned }
            else -> list
        }
    }
}
