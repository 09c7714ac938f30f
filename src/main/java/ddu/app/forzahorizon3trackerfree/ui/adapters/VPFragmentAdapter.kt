/*
 * Gives the pager its pages and lets other code reach the very fragments it shows through the
 * accessors. The page count is fixed when the adapter is built, since content_type is read only
 * then.
 */
package ddu.app.forzahorizon3trackerfree.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.app.di.DaggerFragmentComponent
import ddu.app.forzahorizon3trackerfree.ui.fragments.AllFragment
import ddu.app.forzahorizon3trackerfree.ui.fragments.MainFragment
import ddu.app.forzahorizon3trackerfree.ui.fragments.NotOwnedFragment
import ddu.app.forzahorizon3trackerfree.ui.fragments.OwnedFragment

/**
 * Pages All, Owned and Not Owned for content_type "main", the single MainFragment otherwise. The
 * component is scoped, so each accessor returns the same fragment as the page.
 */
class VPFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val component = DaggerFragmentComponent.create()
    /**
     * Created with the adapter even when the pages are split, so mainFragment() and createFragment
     * share one instance.
     */
    private val mainFragment = MainFragment()
    private val isMain = ForzaApp.getStringState("content_type") == "main"

    fun allFragment(): AllFragment = component.allFragment()

    fun ownedFragment(): OwnedFragment = component.ownedFragment()

    fun notOwnedFragment(): NotOwnedFragment = component.notOwnedFragment()

    fun mainFragment(): MainFragment = mainFragment

    override fun getItemCount(): Int = if (isMain) 3 else 1

    override fun createFragment(position: Int): Fragment {
        if (!isMain) return mainFragment
        // Position 0, and any position other than 1 and 2, maps to the All page.
        return when (position) {
            1 -> ownedFragment()
            2 -> notOwnedFragment()
            else -> allFragment()
        }
    }
}
