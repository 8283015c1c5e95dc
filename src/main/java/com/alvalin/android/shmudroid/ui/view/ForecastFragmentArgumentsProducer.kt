/*
 * Supplies a fragment's arguments Bundle on demand and throws IllegalStateException if the
 * fragment has none set.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class ForecastFragmentArgumentsProducer(
    private val fragment: Fragment,
) : () -> Bundle {

    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException(
        "Fragment $fragment has null arguments"
    )
}
