package com.raltatia

/**
 * Tells whether an optional library is on the app's class path.
 */
class DependencyChecker {
    fun from(dependency: SdkDependency): Boolean {
        return try {
            // With false, the class is loaded without running its static initializers.
            Class.forName(dependency.className, false, javaClass.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
