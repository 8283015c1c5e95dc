package com.alvalin.android.shmudroid.widgets.radar

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.alvalin.android.shmudroid.app.extensions.dpToPx
import com.alvalin.android.shmudroid.app.extensions.firebaseAnalytics
import com.alvalin.android.shmudroid.databinding.RadarWidgetConfigureBinding
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.RadarRepo
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.widgets.RefreshableWidgetProvider
import com.alvalin.android.shmudroid.R
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The configuration screen for the [RadarWidget] AppWidget.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class RadarConfigureActivity : Hilt_RadarConfigureActivity() {
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private lateinit var binding: RadarWidgetConfigureBinding
    var pickedLocation: String? = null

    @Inject
    lateinit var locationRepo: LocationRepo

    @Inject
    lateinit var radarRepo: RadarRepo

    val buttonMap = mutableMapOf<Int, String>()

    private var onClickListener = View.OnClickListener {
        val radioButtonId = binding.radiogroup.checkedRadioButtonId
        // Falls back to an empty type when nothing is checked, so the saved preference may be
        // empty.
        val checkRadio = buttonMap.get(radioButtonId) ?: ""

        val context = this@RadarConfigureActivity
        // When the button is clicked, store the string locally
        saveTypePref(context, appWidgetId, checkRadio)

        // make sure we pass back the original appWidgetId
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }

        firebaseAnalytics.logEvent("event_radar_widget_set", Bundle().apply {
            putString("radar_type", checkRadio)
        })

        // The result must be set before finish() so the host can read it. The widget update below
        // still runs after finish(), because finish() does not return early.
        setResult(RESULT_OK, resultValue)
        finish()

        // It is the responsibility of the configuration activity to update the app widget
        RefreshableWidgetProvider.updateWidget(context, RadarWidget::class.java, appWidgetId)
    }

    public override fun onCreate(icicle: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(icicle)

        binding = RadarWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)
        binding.addButton.setOnClickListener(onClickListener)

        // Find the widget id from the intent.
        intent.extras?.let { extras ->
            appWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
            )

            if (extras.getBoolean("WIDGET_EDIT", false)) {
                // Only an edit restores the saved type. A new widget keeps it null and gets the
                // first entry checked.
                pickedLocation = loadTypePref(this, appWidgetId)
            }
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }


        // Only the first non-loading result is used. An error, or any other result that is not
        // Success, leaves the group empty, and only a stream failure finishes the activity.
        radarRepo.resource.observeOn(AndroidSchedulers.mainThread())
            .filter { it !is Resource.Loading }
            .take(1)
            .subscribe({ resource ->
                when(resource) {
                    is Resource.Success -> {
                       // Rebuilds the buttons from scratch, but buttonMap is not cleared here, so
                       // it keeps the ids of any older buttons.
                       binding.radiogroup.removeAllViews()
                        resource.data.list.forEach { radar ->
                            val radioButton = RadioButton(this)
                            radioButton.id = View.generateViewId()
                            radioButton.text = radar.desc
                            buttonMap[radioButton.id] = radar.type
                            binding.radiogroup.addView(radioButton)
                        }

                        if(pickedLocation != null) {
                            // With several entries for the same type, the last one added is
                            // checked. A saved type with no match passes -1, which clears the
                            // selection, and the button then saves an empty type.
                            binding.radiogroup.check(buttonMap.entries.lastOrNull {it.value == pickedLocation}?.key?:-1)
                        } else {
                            // Throws if the radar list was empty, since no button was added and
                            // the map has no first key.
                            binding.radiogroup.check(buttonMap.keys.first())
                        }
                    }
                    else -> {}
                }
            }) {
                finish()
            }

        // Loading the radar list needs a location, and only the first one returned is used.
        // first() throws if the result is empty.
        locationRepo.getMeteoLocation(LocationRepo.DEFAULT_METEO_LOCATION_ID)
            .subscribe { meteoLocations ->
                val location = meteoLocations.first()
                radarRepo.load(RadarRepo.Params(location))
            }

        setupInsets()
    }

    private fun setupInsets() = with(binding) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, windowInsets ->
            val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                top = inset.top + this@RadarConfigureActivity.dpToPx(16).toInt(),
            )
            // Consumed here so child views do not apply the same insets again.
            WindowInsetsCompat.CONSUMED
        }
    }
}

/**
 * Write the radar type to the SharedPreferences object for this widget
 */
fun saveTypePref(
    context: Context,
    appWidgetId: Int,
    text: String
) {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
    prefs.putString(PREF_PREFIX_KEY + appWidgetId, text)
    prefs.apply()
}

/**
 * Read the radar type from the SharedPreferences object for this widget.
 * If there is no preference saved, get the default from a resource
 */
fun loadTypePref(context: Context, appWidgetId: Int): String {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val titleValue = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null)
    // A widget with no saved type falls back to the appwidget_text resource, not to null.
    return titleValue ?: context.getString(R.string.appwidget_text)
}


private const val PREFS_NAME = "com.alvalin.android.shmudroid.widgets.radar.RadarWidget"
/**
 * Keys have the form "radar_widget_" followed by the widget id, for example "radar_widget_42", so
 * each widget keeps its own entry in one file.
 */
private const val PREF_PREFIX_KEY = "radar_widget_"

fun deleteTypePref(context: Context, appWidgetId: Int) {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
    // Removes only this widget's key. apply() writes in the background and does not report
    // failure.
    prefs.remove(PREF_PREFIX_KEY + appWidgetId)
    prefs.apply()
}
