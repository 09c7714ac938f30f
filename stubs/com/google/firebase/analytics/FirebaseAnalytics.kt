// Stand-in for Firebase Analytics (an analytics service, not rebuilt here). Logged events go to
// Logcat under the tag "FirebaseAnalytics" and nowhere else. Written from the app's callers only.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    object Event {
        const val SELECT_ITEM = "select_item"
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val CONTENT_TYPE = "content_type"
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name ${params?.keySet()?.associateWith { params.get(it) }}")
    }
}
