package com.raltatia

/** Gives the device's SIM subscriptions. */
interface SubscriptionProvider
