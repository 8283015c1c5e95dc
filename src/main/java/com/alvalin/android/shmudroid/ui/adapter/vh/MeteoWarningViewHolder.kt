/*
 * Fills one weather warning card with its type and level, location, warning texts, start, length,
 * icon and a highlight tint. The delegate supplies the current date, so both the same-day check
 * and the highlight follow whatever clock the caller provides. Every view is written on each bind,
 * so a recycled card carries nothing over from its previous warning.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.isSameDay
import com.alvalin.android.shmudroid.databinding.ItemMeteoWarningBinding
import com.alvalin.android.shmudroid.repo.binding.MeteoWarnings
import java.util.Date
import java.util.Locale

class MeteoWarningViewHolder(private val binding: ItemMeteoWarningBinding, val delegate: Delegate) : ViewHolder(binding.root) {

    interface Delegate {
        fun getCurrentDate(): Date
    }

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): MeteoWarningViewHolder {
            return MeteoWarningViewHolder(
                    ItemMeteoWarningBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    delegate
            )
        }
    }

    fun bindTo(item: MeteoWarnings.MeteoWarning) {

        binding.meteoWarningTypelevel.text = "${item.type} - ${item.formattedLevel(binding.root.context)}"
        binding.meteoWarningLocation.text = item.formattedLocation(binding.root.context)

        if (item.isSameDayDuration != false && item.duration.first?.isSameDay(delegate.getCurrentDate()) == true) {
            binding.meteoWarningDurationFrom.text = item.formattedDuration
        } else {
            binding.meteoWarningDurationFrom.text = item.formattedDuration
        }

        val rain = item.rain?.let { binding.root.context.getString(R.string.meteo_warning_rain, it) }
        val wind = item.wind?.let { binding.root.context.getString(R.string.meteo_warning_wind, it) }
        val viewDistance = item.viewDistance?.let { binding.root.context.getString(R.string.meteo_warning_view_distance, it) }
        val snow = item.snow?.let { binding.root.context.getString(R.string.meteo_warning_snow, it) }

        // Null or blank parts are dropped and the rest are separated by an empty line. For
        // example, a warning with only its text and wind set shows those two blocks with a blank
        // line between them.
        binding.meteoWarningText.text = listOf<String?>(
                item.warning,
                rain,
                wind,
                viewDistance,
                snow
        ).filter { it.isNullOrBlank() == false }.joinToString("\n\n")

        binding.meteoWarningStartIn.text = binding.root.context.getString(R.string.meteo_warning_start, item.formattedStartIn.lowercase(Locale.ROOT))

        // A missing start or end time counts as 0 ms, and the span is converted from milliseconds
        // to seconds before formatting. With both times missing the span is 0, formatElapsedTime
        // gives "00:00", and both parts are filtered out below, leaving an empty duration.
        val durationFormatted = DateUtils.formatElapsedTime((((item.duration.second?.time ?: 0L) - (item.duration.first?.time ?: 0L)) / 1000))
        val timePeriods = durationFormatted.split(":")

        // Parts are reversed so that the index names the unit, counting up from seconds. Example:
        // 7500 s formats as "2:05:00", giving "00 <seconds>", "05 <minutes>" and "2 <hours>".
        // Parts starting with "00" are dropped and the rest are reversed back, producing "2
        // <hours> 05 <minutes>". Each plural form is chosen from the part's numeric value.
        val formattedDate = timePeriods.reversed().mapIndexed { index, s ->
            "${s.trim()} ${
                when (index) {
                    0 -> binding.root.context.resources.getQuantityString(R.plurals.global_seconds, s.trim().toIntOrNull() ?: 0);
                    1 -> binding.root.context.resources.getQuantityString(R.plurals.global_minutes, s.trim().toIntOrNull() ?: 0);
                    2 -> binding.root.context.resources.getQuantityString(R.plurals.global_hours, s.trim().toIntOrNull() ?: 0);
                    3 -> binding.root.context.resources.getQuantityString(R.plurals.global_days, s.trim().toIntOrNull() ?: 0);
                    4 -> binding.root.context.resources.getQuantityString(R.plurals.global_weeks, s.trim().toIntOrNull() ?: 0);
                    else -> {
                        binding.root.context.resources.getQuantityString(R.plurals.global_weeks, s.trim().toIntOrNull() ?: 0);
                    }
                }
            }"
        }.filter { !it.startsWith("00") }.reversed().joinToString(" ")

        binding.meteoWarningDurationTo.text = binding.root.context.getString(R.string.meteo_warning_duration, formattedDate)

        //check end date
        val currentDate = delegate.getCurrentDate()
        // The card is tinted only while the current date lies strictly between start and end. Both
        // bounds first go through getInUTC, which formats the instant as UTC wall-clock text and
        // parses it back in the default time zone. A missing bound makes the check false and
        // clears the tint.
        if (item.duration.second?.getInUTC()?.let { currentDate.before(it) } == true
                && item.duration.first?.getInUTC()?.let { currentDate.after(it) } == true) {
            binding.meteoWarningWrapper.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.dark_sky_blue_with_alpha))
        } else {
            binding.meteoWarningWrapper.backgroundTintList = null
        }

        // Glide loads the warning's image into the icon view.
        Glide.with(binding.root.context).load(item.imageDrawable).into(binding.meteoWarningIcon)
    }

    fun unbind() {
    }

}
