// Stand-in for Firebase (an analytics service, not rebuilt here): the entry object that
// `Firebase.analytics` hangs off. Written from the app's callers only.
package com.google.firebase.ktx

object Firebase
