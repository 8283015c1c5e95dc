/*
 * A marker type with no members, implemented by each navigation payload data class.
 */
package com.alvalin.android.shmudroid.util

interface NavigationData
