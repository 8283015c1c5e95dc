package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.MeteoWarnings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date
import java.util.concurrent.TimeUnit

class MeteoWarningViewHolderTest : AppRun() {

    @Test
    fun showsTheWholeDurationAndTintsOnlyARunningWarning() {
        // One fixed instant serves both the delegate and the warnings, so running versus upcoming
        // cannot depend on clock drift.
        val now = System.currentTimeMillis()
        val holder = MeteoWarningViewHolder.create(FrameLayout(ContextThemeWrapper(app, R.style.AppTheme)),
            object : MeteoWarningViewHolder.Delegate { override fun getCurrentDate() = Date(now) })
        // The end is the start plus the given hours and minutes.
        fun warning(from: Long, hours: Long, minutes: Long) = MeteoWarnings.MeteoWarning("Silný vietor", 2,
            Date(from) to Date(from + TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minutes)), "Vietor", "okres Bratislava", wind = "70 km/h")

        // Started a day ago and lasting 48 h 05 min, so it is running now; the full duration is
        // shown, not what remains.
        holder.bindTo(warning(now - TimeUnit.DAYS.toMillis(1), 48, 5))
        assertEquals("Vietor - Level 2", holder.itemView.findViewById<TextView>(R.id.meteo_warning_typelevel).text.toString())
        assertEquals("Silný vietor\n\nWind: 70 km/h", holder.itemView.findViewById<TextView>(R.id.meteo_warning_text).text.toString())
        // Minutes are zero-padded to two digits.
        assertEquals(app.getString(R.string.meteo_warning_duration, "48 hours 05 minutes"),
            holder.itemView.findViewById<TextView>(R.id.meteo_warning_duration_to).text.toString())
        assertNotNull(holder.itemView.findViewById<View>(R.id.meteo_warning_wrapper).backgroundTintList)

        // Starts a day from now, so it is not running and gets no tint; zero hours are left out of
        // the text.
        holder.bindTo(warning(now + TimeUnit.DAYS.toMillis(1), 0, 45))
        assertEquals(app.getString(R.string.meteo_warning_duration, "45 minutes"),
            holder.itemView.findViewById<TextView>(R.id.meteo_warning_duration_to).text.toString())
        assertNull(holder.itemView.findViewById<View>(R.id.meteo_warning_wrapper).backgroundTintList)
    }
}
