/*
 * A navigation payload carrying a list of image URIs and the one currently selected.
 */
package com.alvalin.android.shmudroid.util

import android.net.Uri

data class AladinNavigationData(
        val uris: List<Uri>,
        val selected: Uri
) : NavigationData
