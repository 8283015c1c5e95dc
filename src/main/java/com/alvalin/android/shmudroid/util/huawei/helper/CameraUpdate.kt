/*
 * Declares an empty class that has no state or behaviour.
 */
package com.alvalin.android.shmudroid.util.huawei.helper

class CameraUpdate {
}
