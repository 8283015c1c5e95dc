/*
 * View helpers for visibility, keyboard and press-and-hold repeating. The hold listener's touch
 * callback and its timer task share the latest touch action, the current delay and the pending
 * task. Touches start or cancel the repeat. Each timer tick posts to the main thread, runs action
 * while condition holds, reschedules itself and shrinks the delay.
 */
package com.alvalin.android.shmudroid.app.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.appbar.AppBarLayout
import java.util.Timer
import java.util.TimerTask

/**
 * Both INVISIBLE and GONE give false.
 */
val View.isVisible get() = visibility == View.VISIBLE

fun View.beGone() {
    visibility = View.GONE
}

/**
 * Passing false also reveals the view.
 */
fun View.beGoneIf(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/**
 * INVISIBLE keeps the view's layout space, unlike GONE.
 */
fun View.beInvisibleIf(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Runs [action] on touch and keeps repeating it while the view is held and [condition] holds,
 * shortening the interval by [acceleratingDelta] down to [minimalDelta].
 */
fun View.setOnHoldListener(
    condition: () -> Boolean,
    action: () -> Unit,
    startingDelta: Long = 200L,
    minimalDelta: Long = 50L,
    acceleratingDelta: Float = 0.8f
) {

    setOnTouchListener(object : View.OnTouchListener {

        // -1 means no touch seen yet. The timer callback re-reads this, so lifting the finger
        // stops a tick that has already fired.
        var state: Int = -1
        var delta: Long = startingDelta
        // Null means no repeat is pending, which lets a MOVE start one.
        var timer: TimerTask? = null

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // A null event keeps the previous action.
            if (event != null)
                state = event.action

            when (state) {
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_DOWN -> {
                    // MOVE arrives many times while held; the timer check keeps it from firing
                    // action again or restarting the delay. A new press (DOWN) always starts afresh,
                    // since the previous press's UP is lost when its action disabled the view.
                    if (timer == null || event?.action == MotionEvent.ACTION_DOWN) {
                        delta = startingDelta
                        action()
                        setupDelay()
                    }
                }
                else -> {
                    // UP, CANCEL or any other action ends the repeat.
                    delta = startingDelta
                    timer?.cancel()
                    timer = null
                }
            }

            // Consuming every event keeps the MOVE and UP events coming, but the view's own click
            // handling never runs.
            return true
        }

        val runnable: () -> Unit = {
            runOnUiThread {
                when (state) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> {
                        // If condition is false, nothing is rescheduled but timer stays set, so
                        // only a new DOWN or an UP resets the chain.
                        if (condition()) {
                            action()
                            setupDelay()
                            // The shrink comes after scheduling, so with the defaults the
                            // intervals are 200, 200, 160, 128, 102, 81, 64, 51 and then 50 ms.
                            delta = (delta * acceleratingDelta).toLong()
                            if (delta < minimalDelta) delta = minimalDelta
                        }
                    }
                }
            }
        }

        fun setupDelay() {
            timer?.cancel()
            val task = object : TimerTask() {
                override fun run() {
                    runnable()
                }
            }
            // The task runs on the Timer's background thread, which is why runnable posts to the
            // main thread.
            Timer("holder").schedule(task, delta)
            timer = task
        }
    })
}

/**
 * The function is always posted, even when called on the main thread.
 */
private fun runOnUiThread(function: () -> Unit) {
    Handler(Looper.getMainLooper()).post { function() }
}

/**
 * Because bottom equals top plus height, this is true exactly when the bar's top is at 0.
 */
fun AppBarLayout.isExpanded() = height - bottom == 0

/**
 * Uses this view's window token, so it hides the keyboard for the window holding this view.
 */
fun View.dismissKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * SHOW_IMPLICIT marks the request as not directly made by the user.
 */
fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
