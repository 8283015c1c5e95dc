package com.alvalin.android.shmudroid.app.extensions

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.alvalin.android.shmudroid.R
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics

// The host activity (activity_main) owns one app bar shared by every screen; these read its views.

val Fragment.appBar: AppBarLayout?
    get() = activity?.findViewById(R.id.appbar)

/**
 * These getters return null while the fragment is detached, or when the host layout lacks the id.
 */
val Fragment.toolbar: Toolbar?
    get() = activity?.findViewById(R.id.toolbar)

val Fragment.toolbarTitle: TextView?
    get() = activity?.findViewById(R.id.toolbar_title)

val Fragment.toolbarTitleDetail: TextView?
    get() = activity?.findViewById(R.id.toolbar_title_detail)

val Fragment.toolbarActions: ActionMenuView?
    get() = activity?.findViewById(R.id.toolbar_action_menu)

/**
 * The bottom navigation, used as the anchor that keeps snackbars above it.
 */
val Fragment.navigationView: View?
    get() = activity?.findViewById(R.id.navigation)

/**
 * Java-facing names; a plain getToolbar() would share a JVM signature with the property getter.
 */
@JvmName("toolbarOf")
fun Fragment.getToolbar(): Toolbar? = toolbar

@JvmName("toolbarTitleOf")
fun Fragment.getToolbarTitle(): TextView? = toolbarTitle

@JvmName("toolbarTitleDetailOf")
fun Fragment.getToolbarTitleDetail(): TextView? = toolbarTitleDetail

@JvmName("toolbarActionsOf")
fun Fragment.getToolbarActions(): ActionMenuView? = toolbarActions

@JvmName("navigationViewOf")
fun Fragment.getNavigationView(): View? = navigationView

/**
 * Unlike the view getters above, this throws IllegalStateException when the fragment is not
 * attached.
 */
val Fragment.firebaseAnalytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(requireContext())

@JvmName("firebaseAnalyticsOf")
fun Fragment.getFirebaseAnalytics(): FirebaseAnalytics = firebaseAnalytics

/**
 * Runs [start] when the shared element enter transition starts and [end] when it ends or is
 * cancelled; the returned listener is what [unregisterSharedElementTransition] takes.
 */
fun Fragment.registerSharedElementTransition(start: () -> Unit, end: () -> Unit): Transition.TransitionListener {
    // Cancel also calls end, so whatever start set up is undone on every path.
    val listener = object : TransitionListenerAdapter() {
        override fun onTransitionStart(transition: Transition) = start()
        override fun onTransitionEnd(transition: Transition) = end()
        override fun onTransitionCancel(transition: Transition) = end()
    }
    (sharedElementEnterTransition as? Transition)?.addListener(listener)
    // Returned even when no Transition was set and nothing was added; unregister then skips it the
    // same way.
    return listener
}

/**
 * Takes the exact listener returned by registerSharedElementTransition; any other instance removes
 * nothing.
 */
fun Fragment.unregisterSharedElementTransition(listener: Transition.TransitionListener) {
    (sharedElementEnterTransition as? Transition)?.removeListener(listener)
}
