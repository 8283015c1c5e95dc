/*
 * Empty marker interface bounding the payload types a WeatherResource carries.
 */
package com.alvalin.android.shmudroid.repo.binding

interface Weather
