package com.raltatia

import android.telephony.TelephonyCallback

/**
 * The telephony callback the SDK registers; what it receives goes to the registrar.
 */
open class PhoneStateCallback(@JvmField val registrar: TelephonyCallbacks) : TelephonyCallback()
