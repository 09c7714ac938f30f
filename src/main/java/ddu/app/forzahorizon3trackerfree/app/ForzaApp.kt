/*
 * Starts the app's shared services when the process starts and exposes them through static
 * accessors in the companion object. onCreate builds the database component first, then the app
 * component on top of it, then loads the default preferences, analytics, ads, the ad manager and
 * Picasso. Every lateinit accessor throws if it is called before onCreate has assigned it. The
 * fragment and view model accessors go through whichever main activity was last registered with
 * setMainActivity, and they return null while none is registered. Simple string settings are read
 * and written through the default shared preferences.
 */
package ddu.app.forzahorizon3trackerfree.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.squareup.picasso.PicassoProvider

import ddu.app.forzahorizon3trackerfree.R
import ddu.app.forzahorizon3trackerfree.app.di.AppComponent
import ddu.app.forzahorizon3trackerfree.app.di.DBComponent
import ddu.app.forzahorizon3trackerfree.app.di.DaggerAppComponent
import ddu.app.forzahorizon3trackerfree.app.di.DaggerDBComponent
import ddu.app.forzahorizon3trackerfree.app.di.RoomModule
import ddu.app.forzahorizon3trackerfree.common.MainActivityInterface
import ddu.app.forzahorizon3trackerfree.common.ad.AdManager
import ddu.app.forzahorizon3trackerfree.data.repository.CarRepository
import ddu.app.forzahorizon3trackerfree.ui.fragments.AllFragment
import ddu.app.forzahorizon3trackerfree.ui.fragments.MainFragment
import ddu.app.forzahorizon3trackerfree.ui.fragments.NotOwnedFragment
import ddu.app.forzahorizon3trackerfree.ui.fragments.OwnedFragment
import ddu.app.forzahorizon3trackerfree.ui.viewmodel.CarViewModel

class ForzaApp : Application() {

    /**
     * Assigned at construction, before onCreate runs, so the companion accessors can reach this
     * object.
     */
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before the next line, because AppComponent takes DBComponent as a dependency.
        // The database provider in RoomModule calls applicationContext(), which relies on
        // instance.
        dbComponent = DaggerDBComponent.builder().roomModule(RoomModule()).build()
        appComponent = DaggerAppComponent.builder().dBComponent(dbComponent).build()
        // getStringState, setState and isSwipeMode throw until this assignment has run.
        pref = PreferenceManager.getDefaultSharedPreferences(applicationContext())
        firebaseAnalytics = Firebase.analytics
        // The initialization status is not used
        MobileAds.initialize(this) {
        }
        adManager = AdManager()
        // No manifest merging happens in this build, so Picasso's provider, which hands
        // Picasso.get() its context, is started here.
        PicassoProvider().attachInfo(this, null)
    }

    companion object {
        private lateinit var instance: ForzaApp
        private lateinit var dbComponent: DBComponent
        private lateinit var appComponent: AppComponent
        private lateinit var firebaseAnalytics : FirebaseAnalytics
        private lateinit var adManager : AdManager
        private lateinit var pref: SharedPreferences
        /**
         * Replaced with a fresh editor on every setState call.
         */
        private lateinit var states: SharedPreferences.Editor
        /**
         * Cleared by passing null to setMainActivity, after which the fragment and viewModel
         * accessors return null.
         */
        private var mainActivity: MainActivityInterface? = null


        fun applicationContext(): Context {
            return instance.applicationContext
        }

        /**
         * Reads a boolean resource, so the value follows whichever resource qualifier matches the
         * current device configuration.
         */
        fun isTablet(): Boolean {
            return applicationContext().resources.getBoolean(R.bool.isTablet)
        }

        fun appContainer(): Container {
            return appComponent.appContainer()
        }

        fun carRepository(): CarRepository {
            return dbComponent.carRepository()
        }

        fun allFragment(): AllFragment? {
            return mainActivity?.allFragment()
        }

        fun ownedFragment(): OwnedFragment? {
            return mainActivity?.ownedFragment()
        }

        fun notOwnedFragment(): NotOwnedFragment? {
            return mainActivity?.notOwnedFragment()
        }

        fun mainFragment(): MainFragment? {
            return mainActivity?.mainFragment()
        }

        fun mainActivity(): MainActivityInterface? {
            return mainActivity
        }

        fun viewModel(): CarViewModel? {
            return mainActivity?.viewModel()
        }

        fun firebaseAnalytics(): FirebaseAnalytics {
            return firebaseAnalytics
        }

        fun appComponent(): AppComponent {
            return appComponent
        }

        fun adManager(): AdManager {
            return adManager
        }

        /**
         * True only when the stored "content_type" is exactly "main". An unset key reads as "0",
         * which gives false.
         */
        val isSwipeMode: Boolean
            get() {
                return getStringState("content_type") == "main"
            }

        fun setMainActivity(mainActivity: MainActivityInterface?) {
            this.mainActivity = mainActivity
        }

        /**
         * A missing key, or a stored null, comes back as "0" and never as null.
         */
        fun getStringState(name: String): String {
            return pref.getString(name, "0") ?: "0"
        }

        /**
         * apply updates the in-memory preferences at once and writes to disk in the background, so
         * a read right after this call already sees the new value.
         */
        fun setState(name: String, state: String) {
            states = pref.edit()
            states.putString(name, state)
            states.apply()
        }
    }
}
