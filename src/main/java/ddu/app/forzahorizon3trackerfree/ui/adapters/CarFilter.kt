package ddu.app.forzahorizon3trackerfree.ui.adapters

import android.widget.Filter

import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.common.extensions.currentFragment
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car

import java.util.Locale

/**
 * Narrows the adapter to the cars whose name ("manufacturer model year") contains the query,
 * ignoring case. Every query starts from the full list of the current tab (its fragment's split of
 * the view model data), so deleting letters widens the result again and an empty query brings the
 * full list back. back is set on the filter thread when the query is empty and tells
 * publishResults to restore the full list, read there on the main thread.
 */
class CarFilter(private val adapter: CarAdapter) : Filter() {

    private var back = false

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint?.toString().orEmpty().lowercase(Locale.ROOT)
        back = query.isEmpty()
        val results = FilterResults()
        if (!back) {
            results.values = fullList().filter {
                adapter.searchBy(listOf(it.manufacturer, " ", it.model, " ", it.year.toString()))
                    .lowercase(Locale.ROOT).contains(query)
            }
        }
        return results
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        val list = if (back) fullList() else results.values as List<Car>
        adapter.swap(list, ForzaApp.appContainer().isSwapped)
    }

    /**
     * The search filters the list of the selected tab, as MainActivity.onQueryTextChange picks it.
     */
    private fun fullList(): List<Car> {
        return currentFragment()?.split(ForzaApp.viewModel()?.data?.value.orEmpty()).orEmpty()
    }
}
