/*
 * Declares empty Inputs and Outputs interfaces and the properties through which implementations
 * expose them.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

interface AboutViewModelInterface {

    interface Inputs

    val inputs: Inputs

    interface Outputs

    val outputs: Outputs
}
