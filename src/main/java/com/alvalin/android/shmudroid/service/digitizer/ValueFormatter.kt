package com.alvalin.android.shmudroid.service.digitizer

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.interfaces.SingleYValue
import com.alvalin.android.shmudroid.service.digitizer.interfaces.WindDirectionValue
import com.alvalin.android.shmudroid.service.digitizer.interfaces.YValue
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindDirectionData
import java.time.OffsetDateTime

/**
 * Format a list of graph data and y value pairs to a spanned string.
 * @param context - The current context
 * @param values - The pairs to be formatted.
 * @param y - A y position, passed on to the label of wind direction data.
 * @return a SpannedString.
 */
fun formatDigitizedData(context: Context, values: List<Pair<IGraphData<OffsetDateTime>, YValue>>, y: Float): SpannedString {

    // get color primary
    val primaryColor: Int = MaterialColors.getColor(context, android.R.attr.textColorPrimary, ContextCompat.getColor(context, R.color.black))

    // An empty list gives an empty string.
    val spannable = SpannableStringBuilder()
    for ((_data, value) in values) {

        // Wind direction data shows its origin and a label depending on the y position.
        if (_data is WindDirectionData) {
            // A wind direction graph paired with any other value adds nothing to the output.
            if (value is WindDirectionValue) {
                val color = _data.getColor(context)

                // The span start is read before append runs, so it covers exactly the appended
                // text; reversing the order would give an empty span.
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    spannable.length,
                    spannable.append("■ ").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Inclusive-exclusive spans do not grow when text is appended right after them, so
                // each span keeps to its own segment.
                spannable.setSpan(
                    ForegroundColorSpan(primaryColor),
                    spannable.length,
                    spannable.append("${_data.originLabel(context)} ${_data.formatDataLabel(context, value, y)} ").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Other types of graph show origin, value and unit.
        else if (value is SingleYValue) {
            // Only single values are shown for other graphs; pairs whose value type matches
            // neither branch are skipped.
            spannable.setSpan(
                ForegroundColorSpan(_data.getColor(context)),
                spannable.length,
                spannable.append("■ ").length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(primaryColor),
                spannable.length,
                spannable.append("${_data.originLabel(context)} ${_data.formatValue(context, value.value)} ${context.getString(_data.unitTextRes)} ").length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    // Copies the builder into an immutable string so later edits to the builder cannot change the
    // result.
    return SpannedString(spannable)
}
