package com.alvalin.android.shmudroid.app.extensions

import android.content.Context
import android.provider.Settings
import com.alvalin.android.shmudroid.app.Const
import com.google.android.vending.licensing.AESObfuscator
import com.google.android.vending.licensing.ServerManagedPolicy

/**
 * Application id of the paid variant, the one sold with a store licence.
 */
const val PRO_PACKAGE = "com.alvalin.android.shmudroid.plus"

/**
 * True only in the paid variant, and only while the last licence check (kept by the licensing
 * policy, as the licence checker stored it) allowed this install.
 */
fun Context.isPro(): Boolean =
    packageName == PRO_PACKAGE && ServerManagedPolicy(
        this,
        AESObfuscator(Const.getSALT(), packageName, Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
    ).allowAccess()
