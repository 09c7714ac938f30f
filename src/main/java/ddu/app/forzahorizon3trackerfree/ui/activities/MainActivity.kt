/*
 * Runs the app's main screen. It applies the stored "theme" string, then builds two side drawers,
 * a three-tab bottom bar bound to a ViewPager2 of fragments, and a toolbar with a search view and
 * bulk-action menu items. Drawer clicks and header profile switches write keys such as "nav_view",
 * "nav_type" and "nav_type_second" through setState, then ask CarViewModel for new data. Tab
 * changes write "nav_view_bottom" and recount the toolbar subtitle from carViewModel.data, and
 * search text goes to the adapter filter of the fragment that matches the content type and tab.
 * The activity registers itself with ForzaApp in onCreate and unregisters in clearVPAdapter, and
 * viewInit must bind every view field before any listener or menu callback runs.
 */
package ddu.app.forzahorizon3trackerfree.ui.activities

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EdgeEffect
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.mikepenz.materialdrawer.holder.ColorHolder
import com.mikepenz.materialdrawer.util.addStickyDrawerItems
import com.mikepenz.materialdrawer.widget.AccountHeaderView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import ddu.app.forzahorizon3trackerfree.R
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.app.ForzaApp.Companion.adManager
import ddu.app.forzahorizon3trackerfree.app.ForzaApp.Companion.appComponent
import ddu.app.forzahorizon3trackerfree.app.ForzaApp.Companion.appContainer
import ddu.app.forzahorizon3trackerfree.app.ForzaApp.Companion.firebaseAnalytics
import ddu.app.forzahorizon3trackerfree.app.ForzaApp.Companion.getStringState
import ddu.app.forzahorizon3trackerfree.app.ForzaApp.Companion.isTablet
import ddu.app.forzahorizon3trackerfree.app.ForzaApp.Companion.setState
import ddu.app.forzahorizon3trackerfree.common.MainActivityInterface
import ddu.app.forzahorizon3trackerfree.common.extensions.getDrawerItemName
import ddu.app.forzahorizon3trackerfree.common.extensions.selectAll
import ddu.app.forzahorizon3trackerfree.common.extensions.setDrawerMenu
import ddu.app.forzahorizon3trackerfree.common.extensions.setTint
import ddu.app.forzahorizon3trackerfree.common.extensions.sharedValuesInit
import ddu.app.forzahorizon3trackerfree.common.extensions.uncheckAllFav
import ddu.app.forzahorizon3trackerfree.common.external_libs.navigationtabbar.ntb.NavigationTabBar
import ddu.app.forzahorizon3trackerfree.common.external_libs.navigationtabbar.ntb.NavigationTabBar.Model
import ddu.app.forzahorizon3trackerfree.common.toasty.ToastyFabric
import ddu.app.forzahorizon3trackerfree.common.toasty.ToastyType
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.ui.adapters.VPFragmentAdapter
import ddu.app.forzahorizon3trackerfree.ui.dialog.CustomDialog
import ddu.app.forzahorizon3trackerfree.ui.drawer_items.CustomFooterItem
import ddu.app.forzahorizon3trackerfree.ui.drawer_items.HeaderDrawerItem
import ddu.app.forzahorizon3trackerfree.ui.viewmodel.CarViewModel
import jp.wasabeef.recyclerview.animators.LandingAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject
import com.mikepenz.materialdrawer.model.interfaces.iconRes
import com.mikepenz.materialdrawer.model.interfaces.nameText
import com.mikepenz.materialdrawer.model.interfaces.descriptionText

/**
 * Serves three roles: tab-bar listener for both the start and the end of a selection,
 * MainActivityInterface provider that gives outside code the pager fragments, drawers, view model
 * and toolbar updates, and callback target for the rewarded ad it shows.
 */
class MainActivity : AppCompatActivity(), NavigationTabBar.OnTabBarSelectedIndexListener,
    MainActivityInterface, OnUserEarnedRewardListener {
    /**
     * Filled by appComponent().inject(this) in onCreate; it must be set before the
     * ViewModelProvider call there reads it.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Scoped to this activity; the list in its data LiveData is what the toolbar counts and
     * fragment swaps read, and its getData/getFilteredData calls are how drawer choices request
     * new content.
     */
    lateinit var carViewModel: CarViewModel

    /**
     * The grouping drawer; its items come from setDrawerMenu for the current "nav_type" and its
     * clicks go to navViewItemResolver.
     */
    lateinit var navViewSlider: MaterialDrawerSliderView
    /**
     * The filter drawer; its items come from setDrawerMenu for "nav_type_second", it carries a
     * sticky "Sort Items" footer, and its clicks go to navViewFilterItemResolver.
     */
    lateinit var navViewSliderSecond: MaterialDrawerSliderView
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var toolbar: Toolbar
    lateinit var holder: LinearLayout

    private lateinit var viewPagerAdapter: VPFragmentAdapter

    /**
     * Captured at the end of viewInit, after themeConfig has tinted them; showSearchView clears
     * the toolbar icons and hideSearchView puts these saved ones back.
     */
    private var navigationIcon: Drawable? = null
    /**
     * Same role as navigationIcon, for the toolbar overflow icon.
     */
    private var overFlowIcon: Drawable? = null
    private lateinit var tabBar: NavigationTabBar
    private lateinit var mViewPager: ViewPager2

    /**
     * Set in onCreateOptionsMenu and null until then, so every use goes through the safe-call
     * operator; it is hidden while the search view is open.
     */
    private var filter: MenuItem? = null
    /**
     * Null until the options menu is inflated; the tab handlers test isIconified == false, which
     * is false for null, so they leave search alone before the menu exists.
     */
    private var searchView: SearchView? = null
    /**
     * Set by a drawer click in "alternative" mode. The next onStartTabSelected consumes it: it
     * clears the flag and skips swapping the main fragment with the old list, because the drawer
     * resolver has just asked the view model for new data.
     */
    private var drawerClicked: Boolean = false
    /**
     * Title of the last tab handled by onEndTabSelected in "main" mode. It starts as "All" to
     * match modelIndex 0, and tells the handler which fragment to restore when search is open and
     * the user moves to another tab.
     */
    private var prevItem = "All"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = getStringState("theme")
        when {
            theme == "dark" -> {
                setTheme(R.style.Dark)
            }
            theme == "light" -> {
                setTheme(R.style.LightTheme)

                // The system bars are forced black only below API 23; from 23 up the light theme
                // keeps the bar colors its style defines.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    window.navigationBarColor = Color.BLACK
                    window.statusBarColor = Color.BLACK
                }
            }
            theme == "blue_indigo" -> {
                setTheme(R.style.BlueIndigo)
            }
            theme == "default" -> {
                setTheme(R.style.DefaultTheme)
            }
            else -> {
                setTheme(R.style.DefaultTheme)
            }
        }

        setContentView(R.layout.activity_main)

        // A rewarded ad is requested only when none is cached or the last load failed, so
        // recreating the activity does not replace an ad that is already loaded.
        if (adManager().videoAd == null || adManager().isError)
            adManager().loadRewardedInterstitialAd()

        // Gives other code a reference to this instance through ForzaApp; clearVPAdapter sets it
        // back to null.
        ForzaApp.setMainActivity(this)

        appComponent().inject(this)

        carViewModel = ViewModelProvider(this, factory).get(CarViewModel::class.java)


        sharedValuesInit()
        viewInit()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter releases the pager's hold on its fragments, and the same call
        // removes this activity from ForzaApp.
        clearVPAdapter()
    }

    /**
     * Also exposed through MainActivityInterface, so it can be triggered from elsewhere as well as
     * from onDestroy; afterwards the pager shows no pages until an adapter is set again.
     */
    override fun clearVPAdapter() {
        mViewPager.adapter = null
        ForzaApp.setMainActivity(null)
    }

    override fun getNavSlider(): MaterialDrawerSliderView {
        return navViewSlider
    }

    /**
     * The order matters: views are bound first, the adapter is attached before bottomTabBarInit
     * links the tab bar to the pager, the drawers are filled before themeConfig colors them, and
     * the toolbar icons are saved only after themeConfig has tinted them.
     */
    private fun viewInit() {
        navViewSlider = findViewById(R.id.sliderMain)
        navViewSliderSecond = findViewById(R.id.sliderSecond)
        drawerLayout = findViewById(R.id.drawer_layout)
        tabBar = findViewById(R.id.nav_view_bottom)
        toolbar = findViewById(R.id.toolbar)
        holder = findViewById(R.id.holder)
        viewPagerAdapter = VPFragmentAdapter(this)
        mViewPager = findViewById(R.id.viewpager)
        // With saving disabled, the pager and its fragment adapter write nothing into the
        // saved-instance Bundle, so a recreated activity builds its pages fresh instead of
        // restoring old fragment state.
        mViewPager.isSaveEnabled = false
        mViewPager.adapter = viewPagerAdapter

        // In "main" mode three tabs each have a page, and a limit of 3 keeps all of them alive;
        // "alternative" keeps one neighbour, and any other value leaves the ViewPager2 default.
        if (getStringState("content_type") == "main")
            mViewPager.offscreenPageLimit = 3
        else if (getStringState("content_type") == "alternative")
            mViewPager.offscreenPageLimit = 1

        setSupportActionBar(toolbar)
        navigationViewListenerInit()
        // Placeholder text; updateToolbar and the resolvers replace the subtitle with "Quantity N"
        // once a tab or drawer item is handled.
        supportActionBar?.title = "All"
        supportActionBar?.subtitle = "Quantity "
        val toggle = createToggle(this, drawerLayout, toolbar)
        // A transparent scrim leaves the content behind an open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT)
        drawerLayout.addDrawerListener(toggle)
        toggle.isDrawerIndicatorEnabled = true
        // syncState runs after the toggle is added as a listener, so the hamburger icon starts
        // matching the drawer's current open or closed state.
        toggle.syncState()
        navItemsInit()
        bottomTabBarInit()
        navViewSliderInit()
        themeConfig()

        // Reads the icons after themeConfig so the saved copies carry the theme tint.
        overFlowIcon = toolbar.overflowIcon
        navigationIcon = toolbar.navigationIcon
    }

    /**
     * Binds the hamburger toggle to the toolbar; the two 0 arguments fill the open and close
     * description resource slots.
     */
    private fun createToggle(
        activity: Activity,
        layoutDrawer: DrawerLayout,
        bar: Toolbar,
    ): ActionBarDrawerToggle {
        return ActionBarDrawerToggle(
            activity,
            layoutDrawer,
            bar,
            0,
            0
        )
    }

    /**
     * Dispatchers.Main posts the block instead of running it inline, and lifecycleScope cancels it
     * if the activity is destroyed first. The block swaps the whole item list for the grouping
     * named by "nav_type" and selects position 1 with fireOnClick false, so no data request is
     * triggered. The account header listener calls it again on each profile switch.
     */
    private fun navItemsInit() {
        lifecycleScope.launch(Dispatchers.Main) {
            navViewSlider.itemAdapter.clear()
            navViewSlider.itemAdapter.set(setDrawerMenu(getStringState("nav_type")))
            navViewSlider.setSelectionAtPosition(1, false)
        }
    }

    /**
     * Acts only in "alternative" mode, where a single main fragment shows the list. Example: title
     * "Not Captured" becomes "navigation_not_captured" and is mapped to "navigation_not_owned", so
     * promo and normal titles share the same three keys; a null model yields "navigation_null",
     * which none of the later branches match.
     */
    override fun onStartTabSelected(model: Model?, index: Int) {
        if (getStringState("content_type") == "alternative") {
            var navigation = "navigation_" + model?.title?.replace(" ", "_")?.lowercase()

            navigation = when {
                navigation == "navigation_captured" -> {
                    "navigation_owned"
                }
                navigation == "navigation_not_captured" -> {
                    "navigation_not_owned"
                }
                else -> {
                    navigation
                }
            }

            setState("nav_view_bottom", navigation)

            // When no drawer click preceded this selection, the main fragment is re-fed the
            // current data list so the new tab's filter applies to it.
            if (!drawerClicked) {
                carViewModel.data.value?.let {
                    ForzaApp.mainFragment()?.swap(it)
                }
            } else {
                drawerClicked = false
            }
            // An open search is collapsed on every tab change, so a stale query never stays on a
            // different tab.
            if (searchView?.isIconified == false) {
                hideSearchView()
            }

            // Any promo value other than "false" counts by photo instead of owned.
            if (getStringState("promo") == "false")
                updateToolbar()
            else
                updateToolbarPromo()
        }
    }

    /**
     * Handles tab changes in "main" mode, where each tab has its own fragment. The key is built
     * the same way as in onStartTabSelected.
     */
    override fun onEndTabSelected(model: Model?, index: Int) {
        if (getStringState("content_type") == "main") {
            var navigation = "navigation_" + model?.title?.replace(" ", "_")?.lowercase()

            navigation = when {
                navigation == "navigation_captured" -> {
                    "navigation_owned"
                }
                navigation == "navigation_not_captured" -> {
                    "navigation_not_owned"
                }
                else -> {
                    navigation
                }
            }

            setState("nav_view_bottom", navigation)

            // Only with search open and a real tab change: the fragment being left is swapped back
            // to the full data list so its search filter is dropped. Example: prevItem "Owned",
            // new tab "All" calls ownedFragment()?.swap(data) and then closes search; reselecting
            // the same tab leaves search open.
            if (searchView?.isIconified == false) {
                if (prevItem != model?.title.toString()) {
                    when (prevItem) {
                        "All" -> {
                            carViewModel.data.value?.let {
                                ForzaApp.allFragment()?.swap(it)
                            }
                        }
                        "Owned", "Captured" -> {
                            carViewModel.data.value?.let {
                                ForzaApp.ownedFragment()?.swap(it)
                            }
                        }
                        "Not Owned", "Not Captured" -> {
                            carViewModel.data.value?.let {
                                ForzaApp.notOwnedFragment()?.swap(it)
                            }
                        }
                    }
                    hideSearchView()
                }
            }

            if (getStringState("promo") == "false") {
                updateToolbar()
            } else {
                updateToolbarPromo()
            }
            // Updated last, so the comparison above always sees the tab being left; a null model
            // stores the string "null".
            prevItem = model?.title.toString()
        }
    }

    /**
     * Sets up both drawers: animators, edge glow, width, the sort footer, click routing and the
     * two account headers whose profiles pick the grouping.
     */
    private fun navViewSliderInit() {
        val selectColor = appContainer().selectColor
        val colorState = appContainer().getColorState()

        navViewSlider.recyclerView.itemAnimator = LandingAnimator()
        navViewSliderSecond.recyclerView.itemAnimator = LandingAnimator()

        // colorGlow is a getter, so each new edge effect reads the current theme color.
        navViewSlider.recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return EdgeEffect(view.context).apply {
                    color = colorGlow
                }
            }
        }

        navViewSliderSecond.recyclerView.edgeEffectFactory =
            object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return EdgeEffect(view.context).apply {
                        color = colorGlow
                    }
                }
            }

        navViewSlider.headerDivider = false
        navViewSliderSecond.headerDivider = false

        // Widths come from the whole display: on a 1080 px wide screen a phone drawer is 810 px
        // and a tablet drawer is 540 px.
        if (!isTablet()) {
            navViewSlider.customWidth =
                (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
            navViewSliderSecond.customWidth =
                (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        } else {
            navViewSlider.customWidth =
                (Resources.getSystem().displayMetrics.widthPixels * 0.5).toInt()
            navViewSliderSecond.customWidth =
                (Resources.getSystem().displayMetrics.widthPixels * 0.5).toInt()
        }

        // Not selectable, so tapping it does not move the selection highlight; the second drawer's
        // click listener recognises it by its name.
        val sortButton = CustomFooterItem().apply {
            nameText = "Sort Items"
            iconRes = R.drawable.menu_sort_2
            iconTinted = false
            isSelectable = false
        }

        // Sticky items stay pinned at the bottom and are not replaced by the itemAdapter.set calls
        // that swap the filter list.
        navViewSliderSecond.addStickyDrawerItems(
            sortButton
        )
        navViewSliderSecond.itemAdapter.set(setDrawerMenu(getStringState("nav_type_second")))

        // In "alternative" mode the flag tells the next onStartTabSelected to skip its swap. A
        // null item name is passed on as "", the tab bar then jumps back to index 0 ("All"), and
        // returning false leaves the click unconsumed so the drawer library carries on with its
        // own handling.
        navViewSlider.onDrawerItemClickListener = { _, drawerItem, _ ->

            if (getStringState("content_type") == "alternative") {
                drawerClicked = true
            }

            navViewItemResolver(drawerItem.getDrawerItemName() ?: "")

            tabBar.setModelIndex(0)
            false
        }

        // "Sort Items" only opens the sort dialog, without touching state or the tab; every other
        // item runs the filter path, then returns to tab 0.
        navViewSliderSecond.onDrawerItemClickListener = { _, drawerItem, _ ->

            when (drawerItem.getDrawerItemName()) {
                "Sort Items" -> {
                    CustomDialog.showSort()
                }
                else -> {
                    if (getStringState("content_type") == "alternative") {
                        drawerClicked = true
                    }

                    navViewFilterItemResolver(drawerItem.getDrawerItemName() ?: "")
                    tabBar.setModelIndex(0)
                }
            }

            false
        }

        // Seven profiles with identifiers 0, 1, 2, 4, 5, 6 and 7. A profile's description text is
        // stored as "nav_type" when it is picked, so these strings must match the names in the
        // when below and the names setDrawerMenu accepts.
        AccountHeaderView(this).apply {
            attachToSliderView(navViewSlider)

            addProfiles(
                HeaderDrawerItem().apply {
                    nameText = "FH3 Car Tracker"
                    descriptionText = "Model"
                    iconRes = R.drawable.header_icon
                    identifier = 0
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "FH3 Car Tracker"
                    descriptionText = "Country"
                    iconRes = R.drawable.header_icon
                    identifier = 1
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "FH3 Car Tracker"
                    descriptionText = "Unlock Type"
                    iconRes = R.drawable.header_icon
                    identifier = 2
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "FH3 Car Tracker"
                    descriptionText = "Car Type"
                    iconRes = R.drawable.header_icon
                    identifier = 4
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "FH3 Car Tracker"
                    descriptionText = "Car Class"
                    iconRes = R.drawable.header_icon
                    identifier = 5
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "FH3 Car Tracker"
                    descriptionText = "Drivetrain"
                    iconRes = R.drawable.header_icon
                    identifier = 6
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "FH3 Car Tracker"
                    descriptionText = "Favourites"
                    iconRes = R.drawable.header_icon
                    identifier = 7
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                }
            )

            // Maps the stored grouping to a profile identifier; unknown or empty values select 0
            // ("Model"). The listener is assigned only after this, so activating the initial
            // profile neither writes state nor rebuilds the menu.
            when (getStringState("nav_type")) {
                "Model" -> {
                    setActiveProfile(0)
                }
                "Unlock Type" -> {
                    setActiveProfile(2)
                }
                "Country" -> {
                    setActiveProfile(1)
                }
                "Car Type" -> {
                    setActiveProfile(4)
                }
                "Car Class" -> {
                    setActiveProfile(5)
                }
                "Drivetrain" -> {
                    setActiveProfile(6)
                }
                "Favourites" -> {
                    setActiveProfile(7)
                }
                else -> {
                    setActiveProfile(0)
                }
            }

            // Switching the header profile changes the grouping of the main drawer
            onAccountHeaderListener = { _, profile, _ ->
                setState("nav_type", profile.description?.textString?.toString() ?: "")
                navItemsInit()
                false
            }
        }

        // Same layout as the first header but with six profiles and no "Favourites", so the filter
        // drawer cannot group by favourites.
        AccountHeaderView(this).apply {
            attachToSliderView(navViewSliderSecond)

            addProfiles(
                HeaderDrawerItem().apply {
                    nameText = "Filter"
                    descriptionText = "Model"
                    iconRes = R.drawable.header_icon
                    identifier = 0
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "Filter"
                    descriptionText = "Country"
                    iconRes = R.drawable.header_icon
                    identifier = 1
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "Filter"
                    descriptionText = "Unlock Type"
                    iconRes = R.drawable.header_icon
                    identifier = 2
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "Filter"
                    descriptionText = "Car Type"
                    iconRes = R.drawable.header_icon
                    identifier = 4
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "Filter"
                    descriptionText = "Car Class"
                    iconRes = R.drawable.header_icon
                    identifier = 5
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                },
                HeaderDrawerItem().apply {
                    nameText = "Filter"
                    descriptionText = "Drivetrain"
                    iconRes = R.drawable.header_icon
                    identifier = 6
                    selectedColor = ColorHolder.fromColorRes(selectColor)
                    descriptionTextColor = colorState
                }
            )

            // Unknown or empty "nav_type_second" falls back to identifier 0, matching the first
            // header's rule.
            when (getStringState("nav_type_second")) {
                "Model" -> {
                    setActiveProfile(0)
                }
                "Unlock Type" -> {
                    setActiveProfile(2)
                }
                "Country" -> {
                    setActiveProfile(1)
                }
                "Car Type" -> {
                    setActiveProfile(4)
                }
                "Car Class" -> {
                    setActiveProfile(5)
                }
                "Drivetrain" -> {
                    setActiveProfile(6)
                }
                else -> {
                    setActiveProfile(0)
                }
            }

            // Returning true consumes taps on the profile image, so only the profile list switches
            // groupings here.
            onAccountHeaderProfileImageListener = { _, _, _ -> true }

            // Switching the header profile changes the grouping of the filter drawer
            onAccountHeaderListener = { _, profile, _ ->
                setState("nav_type_second", profile.description?.textString?.toString() ?: "")
                navViewSliderSecond.itemAdapter.set(setDrawerMenu(getStringState("nav_type_second")))
                false
            }
        }
    }

    /**
     * The models must be built before the tab bar is linked to the pager; index 0 ("All") is also
     * where drawer clicks return.
     */
    private fun bottomTabBarInit() {
        setModelsTabBar()
        tabBar.titleMode = NavigationTabBar.TitleMode.ALL

        tabBar.setOnTabBarSelectedIndexListener(this)
        tabBar.isBehaviorEnabled = true

        // Null if the font cannot be loaded.
        val face: Typeface? = ResourcesCompat.getFont(this, R.font.rambla)
        tabBar.typeface = face

        // Links the bar to mViewPager, whose adapter viewInit has already set.
        tabBar.setViewPager(mViewPager)
        tabBar.setIsBadged(false)
        tabBar.modelIndex = 0
    }

    /**
     * Builds exactly three tabs in a fixed order: All, owned and not owned. Titles follow "promo":
     * any value other than "false" gives "Captured" and "Not Captured", which the tab handlers map
     * back to the owned keys.
     */
    private fun setModelsTabBar() {
        val ownedTitle = if (getStringState("promo") == "false")
            "Owned"
        else
            "Captured"

        val notOwnedTitle = if (getStringState("promo") == "false")
            "Not Owned"
        else
            "Not Captured"

        // Set from the theme name; the when below has no else branch.
        var tabColor = 0

        when {
            getStringState("theme") == "dark" -> {
                tabColor = R.color.DarkTabColor
            }
            getStringState("theme") == "light" -> {
                tabColor = R.color.LightPrimarySecond
            }
            getStringState("theme") == "blue_indigo" -> {
                tabColor = R.color.BlueIndigoPrimarySecond
            }
            getStringState("theme") == "default" -> {
                tabColor = R.color.BlueIndigoPrimarySecond
            }
        }

        val models = ArrayList<Model>()
        models.add(
            Model.Builder(
                ContextCompat.getDrawable(applicationContext, R.drawable.car),
                ContextCompat.getColor(applicationContext, tabColor)
            )
                .title("All")
                .build()
        )
        models.add(
            Model.Builder(
                ContextCompat.getDrawable(applicationContext, R.drawable.owned),
                ContextCompat.getColor(applicationContext, tabColor)
            )
                .title(ownedTitle)
                .build()
        )
        models.add(
            Model.Builder(
                ContextCompat.getDrawable(applicationContext, R.drawable.not_owned),
                ContextCompat.getColor(applicationContext, tabColor)
            )
                .title(notOwnedTitle)
                .build()
        )
        // Clearing first means calling this again replaces the tabs instead of appending three
        // more.
        tabBar.models.clear()
        tabBar.models.addAll(models)
    }

    private fun navigationViewListenerInit() {
        drawerLayout.addDrawerListener(
            object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

                override fun onDrawerOpened(drawerView: View) {}

                override fun onDrawerClosed(drawerView: View) {
                    drawerLayout.removeDrawerListener(this)
                }

                override fun onDrawerStateChanged(newState: Int) {}
            }
        )
    }

    /**
     * Combines the grouping drawer's choice ("nav_view") with a filter choice. For example,
     * "nav_view" "A" with filter "B" gives the title "A - B" and getFilteredData("A", "B"). Filter
     * "All" shows just "A" and re-queries by "nav_type"; "nav_view" "All" with a filter queries by
     * "nav_type_second"; both "All" request everything. The subtitle is reset to "Quantity 0", and
     * this method never sets the real count.
     */
    private fun navViewFilterItemResolver(title: String) {
        val previousTitle = getStringState("nav_view")

        updateToolbar(
            if (title != "All")
                "$previousTitle - $title"
            else
                previousTitle, "Quantity 0"
        )

        // Stored before any data request, so code reacting to the new data can read the active
        // filter.
        setState("nav_view_second", title)

        if (previousTitle != "All") {
            if (title != "All") {
                carViewModel.getFilteredData(previousTitle, title)
            } else {
                carViewModel.getData(getStringState("nav_type"), previousTitle, false)
            }
        } else {
            if (title != "All") {
                carViewModel.getData(getStringState("nav_type_second"), title, false)
            } else {
                carViewModel.getData("All", "", false)
            }
        }
    }


    /**
     * Colors the drawers, tab bar and toolbar to match the theme chosen in onCreate. There is no
     * else branch, so an unknown theme leaves the layout's own colors.
     */
    private fun themeConfig() {
        when {
            getStringState("theme") == "dark" -> {
                navViewSlider.background = ContextCompat.getDrawable(
                    applicationContext,
                    R.color.DarkPrimarySecond
                )

                navViewSliderSecond.background = ContextCompat.getDrawable(
                    applicationContext,
                    R.color.DarkPrimarySecond
                )

                tabBar.bgColor = ContextCompat.getColor(
                    applicationContext,
                    R.color.DarkPrimarySecond
                )

                tabBar.activeColor =
                    ContextCompat.getColor(applicationContext, R.color.purple_100)

                toolbar.popupTheme = R.style.Dark_PopupOverlay


                // The overflow icon is cast to non-null before tinting, so the toolbar must
                // already have one when this runs.
                toolbar.overflowIcon = setTint(toolbar.overflowIcon as Drawable, android.R.color.white)

                toolbar.setNavigationIcon(R.drawable.menu_toolbar)

                toolbar.setTitleTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        android.R.color.white
                    )
                )

                toolbar.setSubtitleTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        android.R.color.white
                    )
                )
            }
            getStringState("theme") == "light" -> {
                navViewSlider.background =
                    ContextCompat.getDrawable(applicationContext, R.color.colorPrimaryLight)

                navViewSliderSecond.background =
                    ContextCompat.getDrawable(applicationContext, R.color.colorPrimaryLight)

                tabBar.bgColor =
                    ContextCompat.getColor(applicationContext, R.color.colorPrimaryLight)

                tabBar.activeColor =
                    ContextCompat.getColor(applicationContext, R.color.pureBlack)

                toolbar.popupTheme = R.style.LightTheme_PopupOverlay

                // Only the light theme uses a black icon set and also tints the navigation icon
                // itself black.
                toolbar.overflowIcon = setTint(toolbar.overflowIcon as Drawable, R.color.pureBlack)

                toolbar.setNavigationIcon(R.drawable.menu_toolbar_black)

                toolbar.navigationIcon?.setTint(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.pureBlack
                    )
                )

                toolbar.setTitleTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.pureBlack
                    )
                )

                toolbar.setSubtitleTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.pureBlack
                    )
                )
            }
            getStringState("theme") == "blue_indigo" -> {
                navViewSlider.background =
                    ContextCompat.getDrawable(applicationContext, R.color.pureBlack)

                navViewSliderSecond.background =
                    ContextCompat.getDrawable(applicationContext, R.color.pureBlack)

                tabBar.bgColor =
                    ContextCompat.getColor(applicationContext, R.color.pureBlack)

                tabBar.activeColor =
                    ContextCompat.getColor(applicationContext, R.color.teal_200)

                toolbar.popupTheme = R.style.BlueIndigo_PopupOverlay

                toolbar.overflowIcon = setTint(toolbar.overflowIcon as Drawable, android.R.color.white)

                toolbar.setNavigationIcon(R.drawable.menu_toolbar)

                toolbar.setTitleTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        android.R.color.white
                    )
                )

                toolbar.setSubtitleTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        android.R.color.white
                    )
                )
            }
            getStringState("theme") == "default" -> {
                navViewSlider.background =
                    ContextCompat.getDrawable(applicationContext, R.color.DefaultPrimarySecond)

                navViewSliderSecond.background =
                    ContextCompat.getDrawable(applicationContext, R.color.DefaultPrimarySecond)

                tabBar.bgColor =
                    ContextCompat.getColor(applicationContext, R.color.DefaultPrimarySecond)

                tabBar.activeColor =
                    ContextCompat.getColor(applicationContext, R.color.green_200)

                toolbar.popupTheme = R.style.DefaultTheme_PopupOverlay

                toolbar.overflowIcon = setTint(toolbar.overflowIcon as Drawable, android.R.color.white)

                toolbar.setNavigationIcon(R.drawable.menu_toolbar)

                toolbar.setTitleTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        android.R.color.white
                    )
                )

                toolbar.setSubtitleTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        android.R.color.white
                    )
                )
            }
        }
    }

    // Shows the rewarded ad on every sixth bulk action
    private fun showVideoAd() {
        // The counter is kept as a string. Starting from "0", calls one to five raise it to "5",
        // and the sixth call resets it to "0" and shows the ad. With no ad loaded, nothing is
        // shown but the counter still resets.
        var clicks = getStringState("select_all_clicked").toInt()

        if (clicks < 5) {
            clicks++

            setState("select_all_clicked", clicks.toString())
        } else {
            setState("select_all_clicked", "0")

            val rewarded = adManager().videoAd

            rewarded?.show(this, this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_bar_main, menu)
        // Resolves the framework SearchView's inner view ids by name at run time so its icons and
        // text field can be restyled.
        val mSearchButtonId = resources.getIdentifier("android:id/search_button", null, null)
        val mCloseButtonId =
            resources.getIdentifier("android:id/search_close_btn", null, null)
        val mSearchSrcTextId = resources.getIdentifier("android:id/search_src_text", null, null)
        val searchItem = menu.findItem(R.id.appSearchBar)
        val mCheckAll = menu.findItem(R.id.checkAll)
        val mUnCheckAll = menu.findItem(R.id.unCheckAll)
        val mUncheckAllFav = menu.findItem(R.id.unCheckAllFavourites)
        val mSettings = menu.findItem(R.id.settings)
        val mLock = menu.findItem(R.id.lock)
        filter = menu.findItem(R.id.filter)

        // The hint icon is only reachable through SearchView's private field
        val mSearchHintIcon = SearchView::class.java.getDeclaredField("mSearchHintIcon")

        mSearchHintIcon.isAccessible = true

        // Making the max width the toolbar width lets the expanded search field span the toolbar.
        searchView = searchItem.actionView as SearchView
        searchView?.queryHint = "Search..."
        searchView?.maxWidth = toolbar.width
        searchView?.isIconifiedByDefault = true


        val searchIcon = mSearchHintIcon.get(searchView) as Drawable

        val closeImage: Drawable? =
            searchView?.findViewById<ImageView>(mCloseButtonId)?.drawable

        val editText: EditText = searchView?.findViewById(mSearchSrcTextId)!!

        // The checkmark starts from the stored "lock" value and is then kept in step by the
        // listener below.
        mLock.isChecked = getStringState("lock") == "true"

        // Only the light theme restyles the search icons and text; every known theme tints the
        // filter icon, white or black.
        when (getStringState("theme")) {
            "dark" -> {
                filter?.icon = filter?.icon?.let { setTint(it, android.R.color.white) }
            }
            "light" -> {
                searchView?.findViewById<ImageView>(mSearchButtonId)?.setImageDrawable(
                    setTint(searchIcon, R.color.pureBlack)
                )

                searchView?.findViewById<ImageView>(mCloseButtonId)?.setImageDrawable(
                    closeImage?.let { setTint(it, R.color.pureBlack) }
                )

                editText.setTextColor(Color.BLACK)
                editText.setHintTextColor(Color.DKGRAY)

                filter?.icon = filter?.icon?.let { setTint(it, R.color.pureBlack) }
            }
            "blue_indigo" -> {
                filter?.icon = filter?.icon?.let { setTint(it, android.R.color.white) }
            }
            "default" -> {
                filter?.icon = filter?.icon?.let { setTint(it, android.R.color.white) }
            }
        }


        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets SearchView perform its default submit action, while filtering
            // happens on every keystroke instead.
            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }

            // In "main" mode the query goes to the adapter of the fragment matching
            // "nav_view_bottom"; otherwise to the single main fragment. Any exception, for example
            // before a fragment or adapter exists, shows an info toast instead, and true marks the
            // change as handled.
            override fun onQueryTextChange(query: String): Boolean {
                try {
                    if (getStringState("content_type") == "main") {
                        when (getStringState("nav_view_bottom")) {
                            "navigation_all" -> {
                                allFragment().currentAdapter?.filter?.filter(query)
                            }
                            "navigation_owned" -> {
                                ownedFragment().currentAdapter?.filter?.filter(query)
                            }
                            "navigation_not_owned" -> {
                                notOwnedFragment().currentAdapter?.filter?.filter(query)
                            }
                        }
                    } else {
                        mainFragment().currentAdapter?.filter?.filter(query)
                    }
                } catch (e: Exception) {
                    ToastyFabric.get(ToastyType.INFO, "Data not loaded yet").show()
                }

                return true
            }
        })

        searchView?.setOnSearchClickListener {
            showSearchView()
        }

        // Returning true overrides SearchView's own clear-and-collapse; hideSearchView does the
        // collapsing after its animation.
        searchView?.setOnCloseListener {
            hideSearchView()
            true
        }

        // Opens the filter drawer from the toolbar's filter item.
        filter?.setOnMenuItemClickListener {
            navViewSliderSecond.drawerLayout?.openDrawer(navViewSliderSecond)
            true
        }


        // Counts toward the rewarded ad, then passes the owned key, true, this activity and the
        // current subtitle text to selectAll.
        mCheckAll.setOnMenuItemClickListener {
            showVideoAd()
            selectAll(
                "navigation_owned",
                true,
                this,
                supportActionBar?.subtitle
            )

            true
        }


        // The mirror of "check all": it passes the not-owned key and false.
        mUnCheckAll.setOnMenuItemClickListener {
            showVideoAd()
            selectAll(
                "navigation_not_owned",
                false,
                this,
                supportActionBar?.subtitle
            )
            true
        }

        mUncheckAllFav.setOnMenuItemClickListener{
            showVideoAd()
            uncheckAllFav(this)
            true
        }

        // The state string and the checkmark flip together, so they always agree.
        mLock.setOnMenuItemClickListener {
            if (it.isChecked) {
                setState("lock", "false")
                it.isChecked = false
            } else {
                setState("lock", "true")
                it.isChecked = true
            }
            true
        }

        // Finishing this instance runs onDestroy, which clears the pager adapter and the ForzaApp
        // reference.
        mSettings.setOnMenuItemClickListener {
            startActivity(Intent(this@MainActivity, SettingsActivity::class.java))
            finish()
            true
        }

        return super.onCreateOptionsMenu(menu)
    }

    private fun isRtl(resources: Resources): Boolean {
        return resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * The reveal centre sits left of the action icons. For example, with a 1080 px toolbar, a 72
     * px overflow width, a 96 px action width and three icons, width = 1080 − 72 − 96·3/2 = 864,
     * or 1080 − 864 = 216 in RTL. Showing grows the radius from 0 to width, and hiding shrinks it
     * from width to 0, over 250 ms.
     */
    private fun animateSearchToolbar(
        numberOfMenuIcon: Int,
        containsOverflow: Boolean,
        show: Boolean,
    ) {
        if (show) {
            val width =
                toolbar.width - (if (containsOverflow) resources.getDimensionPixelSize(
                    R.dimen.abc_action_button_min_width_overflow_material
                ) else 0) - resources.getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon / 2

            val createCircularReveal =
                ViewAnimationUtils.createCircularReveal(
                    toolbar,
                    if (isRtl(resources)) toolbar.width - width else width,
                    toolbar.height / 2, 0.0f, width.toFloat()
                )
            createCircularReveal.duration = 250L
            createCircularReveal.start()
        } else {
            val width =
                toolbar.width - (if (containsOverflow) resources.getDimensionPixelSize(
                    R.dimen.abc_action_button_min_width_overflow_material
                ) else 0) - resources.getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon / 2

            val createCircularReveal =
                ViewAnimationUtils.createCircularReveal(
                    toolbar,
                    if (isRtl(resources)) toolbar.width - width else width,
                    toolbar.height / 2, width.toFloat(), 0.0f
                )

            createCircularReveal.duration = 250L
            createCircularReveal.start()
        }
    }

    /**
     * Posts to the UI thread, plays the 250 ms shrink, then after 250 ms collapses the search only
     * if it is still expanded. Phones reserve room for 3 icons and tablets for 4, the same counts
     * showSearchView uses.
     */
    private fun hideSearchView() {
        runOnUiThread {
            if (!isTablet())
                animateSearchToolbar(3, true, false)
            else
                animateSearchToolbar(4, true, false)
            Handler(Looper.getMainLooper()).postDelayed({
                if (searchView?.isIconified == false) {
                    searchView?.onActionViewCollapsed()

                    // Puts back a flat theme color where showSearchView had set a drawable
                    // background; an unknown theme gets blue_grey_900.
                    when (getStringState("theme")) {
                        "dark" -> {
                            searchView?.background =
                                ContextCompat.getDrawable(applicationContext, R.color.DarkPrimary)
                        }
                        "light" -> {
                            searchView?.background =
                                ContextCompat.getDrawable(applicationContext, R.color.LightPrimary)
                        }
                        "blue_indigo" -> {
                            searchView?.background =
                                ContextCompat.getDrawable(
                                    applicationContext,
                                    R.color.BlueIndigoPrimary
                                )
                        }
                        "default" -> {
                            searchView?.background =
                                ContextCompat.getDrawable(
                                    applicationContext,
                                    R.color.DefaultPrimary
                                )
                        }
                        else -> {
                            searchView?.background =
                                ContextCompat.getDrawable(
                                    applicationContext,
                                    R.color.blue_grey_900
                                )
                        }
                    }


                    // Restores the icons saved in viewInit, which showSearchView had removed, and
                    // shows the filter item again.
                    toolbar.navigationIcon = navigationIcon
                    toolbar.overflowIcon = overFlowIcon
                    toolbar.invalidate()

                    filter?.isVisible = true
                }
            }, 250)
        }
    }

    /**
     * Runs from the search click listener; toolbar icons and the filter item are removed before
     * the reveal so they do not show through the expanding field.
     */
    private fun showSearchView() {
        toolbar.navigationIcon = null
        toolbar.overflowIcon = null
        toolbar.invalidate()

        filter?.isVisible = false

        when (getStringState("theme")) {
            "dark" -> {
                searchView!!.background = ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.background_searchview_dark
                )
            }
            "light" -> {
                searchView!!.background = ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.background_searchview_light
                )
            }
            "blue_indigo" -> {
                searchView!!.background = ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.background_searchview_blue_indigo
                )
            }
            "default" -> {
                searchView!!.background = ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.background_searchview_default
                )
            }
            else -> {
                searchView!!.background = ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.background_searchview_default
                )
            }
        }

        if (!isTablet())
            animateSearchToolbar(3, true, true)
        else
            animateSearchToolbar(4, true, true)
    }

    /**
     * Counts the loaded list for the current tab. For example, 10 cars with 4 owned give "Quantity
     * 10", "Quantity 4" or "Quantity 6"; null data gives 0, and an unknown key leaves the subtitle
     * unchanged.
     */
    private fun updateToolbar() {
        when (getStringState("nav_view_bottom")) {
            "navigation_all" -> {
                supportActionBar?.subtitle =
                    "Quantity ${carViewModel.data.value?.size ?: 0}"
            }
            "navigation_owned" -> {
                supportActionBar?.subtitle =
                    "Quantity ${carViewModel.data.value?.count { it.owned } ?: 0}"
            }
            "navigation_not_owned" -> {
                supportActionBar?.subtitle =
                    "Quantity ${carViewModel.data.value?.count { !it.owned } ?: 0}"
            }
        }
    }

    /**
     * Same as updateToolbar, but the owned and not-owned tabs count cars by the photo flag.
     */
    private fun updateToolbarPromo() {
        when (getStringState("nav_view_bottom")) {
            "navigation_all" -> {
                supportActionBar?.subtitle =
                    "Quantity ${carViewModel.data.value?.size ?: 0}"
            }
            "navigation_owned" -> {
                supportActionBar?.subtitle =
                    "Quantity ${carViewModel.data.value?.count { it.photo } ?: 0}"
            }
            "navigation_not_owned" -> {
                supportActionBar?.subtitle =
                    "Quantity ${carViewModel.data.value?.count { !it.photo } ?: 0}"
            }
        }
    }

    /**
     * Computed on every read, so it follows the current "theme"; an unknown theme uses
     * DefaultCard.
     */
    private val colorGlow: Int
        get() {
            return when {
                getStringState("theme") == "dark" -> {
                    ContextCompat.getColor(
                        this,
                        R.color.deepPurpleT
                    )
                }
                getStringState("theme") == "light" -> {
                    ContextCompat.getColor(
                        this,
                        R.color.LightPrimarySecond
                    )
                }
                getStringState("theme") == "blue_indigo" -> {
                    ContextCompat.getColor(
                        this,
                        R.color.BlueIndigoPrimarySecond
                    )
                }
                getStringState("theme") == "default" -> {
                    ContextCompat.getColor(
                        this,
                        R.color.DefaultCard
                    )
                }
                else -> {
                    ContextCompat.getColor(
                        this,
                        R.color.DefaultCard
                    )
                }
            }
        }

    /**
     * Logs a select-item analytics event, then opens the specs screen with the car and the image
     * string as extras. Up to API 22 it starts plainly; above that, four views of itemView join a
     * shared-element transition. itemView must contain carLogo, textManufacture and textUnlock,
     * and DialogActivitySpecs must use the same transition names.
     */
    override fun showSpecs(itemView: View, car: Car, modelParse: String) {
        firebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_ITEM) {
            param(FirebaseAnalytics.Param.ITEM_ID, car.id.toDouble())
            param(FirebaseAnalytics.Param.ITEM_NAME, car.manufacturer + " " + car.model)
            param(FirebaseAnalytics.Param.CONTENT_TYPE, modelParse)
        }

        val intent = Intent(this@MainActivity, DialogActivitySpecs::class.java)

        intent.putExtra("img", modelParse)
        intent.putExtra("car", car)

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(intent)
        } else {
            val imageCar: ImageView = itemView.findViewById(R.id.carLogo)
            val textCar: TextView = itemView.findViewById(R.id.textManufacture)
            val textUnlock: TextView = itemView.findViewById(R.id.textUnlock)

            val imagePair: Pair<View, String> = Pair.create(imageCar, "SharedImg")
            val cardPair: Pair<View, String> = Pair.create(itemView, "SharedCard")
            val namePair: Pair<View, String> = Pair.create(textCar, "CardText1")
            val unlockPair: Pair<View, String> = Pair.create(textUnlock, "CardText2")

            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this@MainActivity,
                imagePair, cardPair, namePair, unlockPair
            )
            startActivity(intent, options.toBundle())
        }
    }

    override fun onUserEarnedReward(reward: RewardItem) {
    }

    /**
     * Each lookup is delegated to the pager adapter, which owns the fragments.
     */
    override fun allFragment() = viewPagerAdapter.allFragment()

    override fun ownedFragment() = viewPagerAdapter.ownedFragment()

    override fun notOwnedFragment() = viewPagerAdapter.notOwnedFragment()

    override fun mainFragment() = viewPagerAdapter.mainFragment()

    override fun viewModel() = carViewModel

    override fun getSecondSlider(): MaterialDrawerSliderView {
        return navViewSliderSecond
    }

    /**
     * An empty title keeps the current one, while the subtitle is always replaced.
     */
    override fun updateToolbar(title: String, subtitle: String) {
        if (title.isNotEmpty())
            supportActionBar?.title = title

        supportActionBar?.subtitle = subtitle
    }

    /**
     * Stores the chosen item as "nav_view", resets the toolbar to that title with "Quantity 0",
     * and asks for data grouped by "nav_type". "All" requests the unfiltered set with an empty
     * value.
     */
    override fun navViewItemResolver(title: String) {
        setState("nav_view", title)

        updateToolbar(title, "Quantity 0")

        val previousTitle = getStringState("nav_type")

        if (title != "All") {
            carViewModel.getData(previousTitle, title)
        } else {
            carViewModel.getData("All", "")
        }
    }
}
