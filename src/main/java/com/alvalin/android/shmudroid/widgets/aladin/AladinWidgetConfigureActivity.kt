package com.alvalin.android.shmudroid.widgets.aladin

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.alvalin.android.shmudroid.app.extensions.dpToPx
import com.alvalin.android.shmudroid.app.extensions.getFirebaseAnalytics
import com.alvalin.android.shmudroid.databinding.AladinWidgetConfigureBinding
import com.alvalin.android.shmudroid.repo.AladinForecastRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.ui.view.LocationPickerActivity
import com.alvalin.android.shmudroid.widgets.RefreshableWidgetProvider
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The configuration screen for the [AladinWidget] AppWidget.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AladinWidgetConfigureActivity : Hilt_AladinWidgetConfigureActivity() {

    private lateinit var binding: AladinWidgetConfigureBinding

    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    @Inject
    lateinit var locationRepo: LocationRepo

    var pickedLocation: MeteoLocation? = null
    var savedData: Pair<Int, Long>? = null

    val buttonMap = mutableMapOf<Int, Int>()

    private val getLocation =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A picker result without data leaves the current location unchanged.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    pickedLocation = data.getParcelableExtra("Location")
                    binding.locationValue.setText(pickedLocation?.name)
                }
            } else if (pickedLocation == null) {
                finish()
            }
        }

    private val onClickListener = View.OnClickListener {
        val context = this@AladinWidgetConfigureActivity

        // When the button is clicked, store the selection locally

        save(context, appWidgetId, (buttonMap[binding.radiogroup.checkedRadioButtonId] ?: -1) to (pickedLocation?.id ?: -1L))

        // It is the responsibility of the configuration activity to update the app widget
        RefreshableWidgetProvider.updateWidget(context, AladinWidget::class.java, appWidgetId)

        // Make sure we pass back the original appWidgetId
        Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }.also {
            setResult(Activity.RESULT_OK, it)
        }

        context.getFirebaseAnalytics().logEvent("event_aladin_widget_set", null)
        finish()
    }

    public override fun onCreate(icicle: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(icicle)

        // Set the view layout resource to use.
        binding = AladinWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)

        binding.addButton.setOnClickListener(onClickListener)

        for (radar in AladinForecastRepo.types) {
            val radiobtn = RadioButton(this)
            radiobtn.id = View.generateViewId()
            radiobtn.text = getString(radar.title)
            // The map goes from view id back to the title resource id, and that resource id is
            // what gets saved as the widget type, so a change to the titles' resource ids changes
            // what saved widgets load.
            this.buttonMap[radiobtn.id] = radar.title
            binding.radiogroup.addView(radiobtn)
        }

        // Selects the first type by default; first() throws if types is empty.
        binding.radiogroup.check(buttonMap.keys.first())

        binding.localityPickerWrapper.setOnClickListener {
            val intent = Intent(this, LocationPickerActivity::class.java)
            intent.putExtra("ForResult", true)
            getLocation.launch(intent)
        }

        // Find the widget id from the intent.
        intent.extras?.let { bundle ->
            appWidgetId = bundle.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )

            // Edit mode pre-fills the saved choices instead of opening the picker.
            val edit = bundle.getBoolean("WIDGET_EDIT", false)
            if (edit) {
                savedData = load(this@AladinWidgetConfigureActivity, appWidgetId)
                savedData?.let { data ->
                    binding.radiogroup.check(
                        buttonMap.entries.map {
                            it.key to it.value
                        }.firstOrNull {
                            it.second == data.first
                        }?.first ?: -1
                    )
                    // Arrives asynchronously, so pickedLocation may still be null if the user
                    // confirms before it lands, and -1 is then saved as the location.
                    locationRepo.getMeteoLocation(data.second)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ list ->
                            // An empty list for the saved id leaves the location as it is.
                            list.firstOrNull()?.let {
                                pickedLocation = it
                                binding.locationValue.setText(it.name)
                            }
                        }, {
                            // A failed lookup leaves the location unset, so one can still be picked.
                        })
                }
            } else {
                // On a new placement the picker opens straight away, because a widget needs a
                // location.
                val intent = Intent(this, LocationPickerActivity::class.java)
                intent.putExtra("ForResult", true)
                getLocation.launch(intent)
            }
        }

        // If this activity was started with an intent without an app widget ID, finish.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        setupInsets()
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Apply top padding
            binding.root.updatePadding(top = dpToPx(16).toInt() + insets.top)

            // Adjust floating button bottom margin
            val params =
                binding.addButton.layoutParams as ConstraintLayout.LayoutParams
            // The button's bottom margin is set to the top inset, not to the bottom system-bar
            // inset.
            params.bottomMargin = insets.top
            binding.addButton.layoutParams = params

            // Consuming the insets stops child views from applying them again.
            WindowInsetsCompat.CONSUMED
        }
    }

    companion object {
        private const val PREFS_NAME = "com.alvalin.android.shmudroid.widgets.aladin.AladinWidget"
        private const val PREF_PREFIX_KEY = "appwidget_"

        // Write the selected forecast type and location to the SharedPreferences object for this widget
        internal fun save(context: Context, appWidgetId: Int, data: Pair<Int, Long>) {
            context.getSharedPreferences(PREFS_NAME, 0).edit {
                // Keys are per widget id, e.g. widget 12 uses "appwidget_12_id" and
                // "appwidget_12_loc".
                putInt(PREF_PREFIX_KEY + appWidgetId + "_id", data.first)
                putLong(PREF_PREFIX_KEY + appWidgetId + "_loc", data.second)
            }
        }

        // Read the forecast type and location from the SharedPreferences object for this widget.
        // If there is no preference saved, -1 is returned for each value
        internal fun load(context: Context, appWidgetId: Int): Pair<Int, Long> {
            val prefs = context.getSharedPreferences(PREFS_NAME, 0)
            val titleValue = prefs.getInt(PREF_PREFIX_KEY + appWidgetId + "_id", -1)
            val locValue = prefs.getLong(PREF_PREFIX_KEY + appWidgetId + "_loc", -1)
            return titleValue to locValue;
        }

        /**
         * Removes both keys for the widget, after which load() returns -1 to -1 for that id.
         */
        internal fun delete(context: Context, appWidgetId: Int) {
            context.getSharedPreferences(PREFS_NAME, 0).edit {
                remove(PREF_PREFIX_KEY + appWidgetId + "_id")
                remove(PREF_PREFIX_KEY + appWidgetId + "_loc")
            }
        }
    }
}
