/*
 * Single-method callback contract for signalling that an item was reselected.
 */
package com.alvalin.android.shmudroid

interface OnNavigationReselectedListener {
	fun itemReselected()
}
