package com.alvalin.android.shmudroid.ui.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AboutFragmentTest : AppRun() {

    @Test
    fun eachButtonFiresItsIntent() {
        // A store app to open the market link (the rate button checks for one).
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        // Without an app to resolve the market link, the rate button would have nothing to open.
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" }
        })
        val activity = launch(MainActivity::class.java)
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.settingsFragment
        waitFor("settings") { activity.findViewById<View>(R.id.settings_about_action_tv) != null }
        activity.findViewById<TextView>(R.id.settings_about_action_tv).performClick()
        waitFor("about") { activity.findViewById<View>(R.id.about_review_btn) != null }

        // Returns the intent the click starts.
        fun click(id: Int) = startedBy { activity.findViewById<View>(id).performClick() }
        assertEquals(market.data, click(R.id.about_review_btn).data)
        assertEquals("https://vendor.example", click(R.id.about_ezmid_logo).dataString)
        assertEquals("https://shmu.sk", click(R.id.about_shmu_link).dataString)
        // The bug report starts a wrapper intent whose EXTRA_INTENT holds the mail.
        val mail = click(R.id.about_bug_report).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:support@vendor.example", mail.dataString)
        // performClick fires even on a hidden view, so this link is checked though the button is
        // GONE below.
        assertEquals("https://play.google.com/store/apps/details?id=com.alvalin.android.shmudroid.plus",
            click(R.id.about_pro_version).dataString)
        assertEquals("https://bit.ly/shmudroid-ishmu-privacy-policy", click(R.id.about_privacy_policy).dataString)
        // The licenses button opens OssLicensesMenuActivity by component, not by data.
        assertEquals(OssLicensesMenuActivity::class.java.name, click(R.id.about_license).component!!.className)
        // Without Google services (as here) the pro upsell is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.about_pro_version).visibility)
    }
}
