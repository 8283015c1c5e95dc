package com.alvalin.android.shmudroid.api.model
