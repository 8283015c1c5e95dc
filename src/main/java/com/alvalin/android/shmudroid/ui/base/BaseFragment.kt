/*
 * Configures the toolbar each time a screen built on this base fragment is shown, using
 * overridable flags and a menu resource. setupToolbar runs from onViewCreated and again from
 * onActivated, in both cases only while hasToolbar is true. It expands the app bar, shows the back
 * button and titles for detail screens, sets the scroll flags, and swaps the menu with a fade
 * before calling onToolbarSetup. expandToolbar lets callers run work once the app bar has finished
 * expanding.
 */
package com.alvalin.android.shmudroid.ui.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.ActionMenuView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.appBar
import com.alvalin.android.shmudroid.app.extensions.isExpanded
import com.alvalin.android.shmudroid.app.extensions.toolbar
import com.alvalin.android.shmudroid.app.extensions.toolbarTitle
import com.alvalin.android.shmudroid.app.extensions.toolbarTitleDetail

open class BaseFragment : Fragment() {
    open var hasToolbar = true
    open val isDetail = false
    open val isCollapsible = true
    open val detailTitle = ""
    open val menuResource: Int? = null
    open val menuItemListener: ((MenuItem) -> Boolean)? = null

    /**
     * Runs callback at once if the app bar is already expanded; otherwise it starts the animated
     * expansion and posts callback on the main looper after 301 ms, so the callback lands after
     * the animation. If appBar is null, the check fails and the callback still runs after the
     * delay.
     */
    fun expandToolbar(callback: () -> Unit) {
        if(appBar?.isExpanded() == true){
            callback()
        } else {
            appBar?.setExpanded(true, true)
            Handler(Looper.getMainLooper()).postDelayed({
                callback()
            }, 301)
        }
    }

    open fun setupToolbar() {
        val appBar = appBar
        val toolbar = toolbar
        val toolbarIcon = toolbar?.findViewById<ImageView>(R.id.toolbar_back_btn)
        val menu = toolbar?.findViewById<ActionMenuView>(R.id.toolbar_action_menu)
        appBar?.setExpanded(true, true)
        // The back button is visible only on detail screens, and it always navigates up.
        toolbarIcon?.visibility = if(isDetail) View.VISIBLE else View.GONE
        toolbarIcon?.setOnClickListener {
            findNavController().navigateUp()
        }
        try {
            // Fades the menu out over 200 ms, replaces its items with menuResource while hidden,
            // then fades it back in and calls onToolbarSetup. Because start() returns at once, the
            // rest of setupToolbar runs before onToolbarSetup.
            menu?.animate()?.alpha(0.0f)?.setDuration(200)?.withEndAction {
                menu.menu?.clear()
                if(menuResource != null) {
                    activity?.menuInflater?.inflate(menuResource ?: return@withEndAction, menu.menu)
                }
                menu.animate().setDuration(200).alpha(1.0f).start()
                onToolbarSetup()
            }?.start()?: kotlin.run {
                menu?.menu?.clear()
                if(menuResource != null) {
                    activity?.menuInflater?.inflate(menuResource ?: return, menu?.menu)
                }
                onToolbarSetup()
            }
        } catch (ex: Exception) {
            menu?.menu?.clear()
            if(menuResource != null) {
                activity?.menuInflater?.inflate(menuResource ?: return, menu?.menu)
            }
            onToolbarSetup()
        }

        toolbarTitleDetail?.text = detailTitle
        toolbar?.let {
            val params = it.layoutParams as AppBarLayout.LayoutParams
            // Collapsible toolbars scroll away and come back on any upward scroll; 0 pins the
            // toolbar in place.
            params.scrollFlags =  if(isCollapsible) (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS) else 0
            it.layoutParams = params
        }
        // Both titles stay laid out; only their alpha decides which one is seen.
        if(isDetail){
            toolbarTitle?.alpha = 0f
            toolbarTitleDetail?.alpha = 1f
        } else {
            toolbarTitle?.alpha = 1f
            toolbarTitleDetail?.alpha = 0f
        }

        menu?.setOnMenuItemClickListener {
            // The click counts as unhandled when no listener is set.
            menuItemListener?.invoke(it)?:false
        }
    }

    open fun onToolbarSetup() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(hasToolbar) setupToolbar()
    }

    fun onActivated() {
        if(hasToolbar) setupToolbar()
    }
}
