package com.alvalin.android.shmudroid.app;

/**
 * Dependencies of Dagger components in this compilation unit.
 */
public final class App_ComponentTreeDeps {
}
