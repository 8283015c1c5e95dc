/*
 * Pairs serviceLocator with an enabled flag in one immutable holder.
 */
package com.raltatia

class ServiceParams(
    val serviceLocator: SdkComponents,
    val enabled: Boolean
)
