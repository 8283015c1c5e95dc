/*
 * Shows a cropped radar image, with a caption and timestamp, in a home screen widget for the
 * latest location from LocationRepo, and opens RadarDetailActivity when the image is tapped.
 * refreshFunction chains the location repo into the radar repo and picks the radar entry whose
 * type matches the widget's stored preference. It crops the last image of that entry, fills the
 * widget's RemoteViews taken from viewMap and emits them on a subject. onReceive turns the CLICK
 * action into an activity launch and then passes every intent on to the base provider; updateUI
 * pushes the views built by the base class to the AppWidgetManager.
 */
package com.alvalin.android.shmudroid.widgets.radar

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.RadarRepo
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.view.RadarDetailActivity
import com.alvalin.android.shmudroid.widgets.RefreshableWidgetProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Implementation of App Widget functionality.
 */
@AndroidEntryPoint(RefreshableWidgetProvider::class)
class RadarWidget : Hilt_RadarWidget() {

    companion object {
        /**
         * The first pair is the crop's top-left corner (x, y) and the second pair is its width and
         * height, all in pixels of a 464 x 319 reference image; refreshFunction scales them to the
         * real bitmap size.
         */
        val imageBounds = listOf(listOf(128, 18), listOf(300, 250))
        val defaultImageWidth = 464
        val defaultImageHeight = 319

    }

    /**
     * lateinit, so reading it before Hilt has injected it throws
     * UninitializedPropertyAccessException; it is read only inside refreshFunction.
     */
    @Inject
    lateinit var radarRepo: RadarRepo

    @Inject
    lateinit var locationRepo: LocationRepo

    /**
     * These overrides give the shared base logic the resource ids for this widget's layout,
     * progress bar, config button and refresh button.
     */
    override val layout: Int
        get() = R.layout.radar_widget

    override val progressBar: Int
        get() = R.id.radar_progress

    override val configButton: Int
        get() = R.id.radar_config

    override val refreshButton: Int
        get() = R.id.details_refresh_button

    override val refreshFunction: ((Context, id: Int) -> Observable<RemoteViews>)?
        get() = { context: Context, widgetId: Int ->
            context.let {
                // If this widget id has no entry in viewMap, no request is made and the returned
                // subject never emits.
                val uiRemote = viewMap[widgetId]
                val type = loadTypePref(context, widgetId)

                val subscription = PublishSubject.create<RemoteViews>()

                if(uiRemote != null) {
                    // The load is requested before subscribing to current; the filter then drops
                    // every non-Success value, so only a resolved location reaches the radar
                    // request.
                    locationRepo.loadLatest()

                    locationRepo.current
                            .filter{ location ->  location is Resource.Success }
                            .take(1)
                            .switchMap { location ->
                                radarRepo.load(
                                        RadarRepo.Params(
                                                (location as Resource.Success).data,
                                                false
                                        )
                                )
                                // Loading values are skipped and take(1) ends the stream, so the
                                // first Success or Failure is the only radar result handled.
                                radarRepo.resource.observeOn(AndroidSchedulers.mainThread())
                                        .filter { radar ->
                                            radar !is Resource.Loading
                                        }
                                        .take(1)
                            }.subscribe(
                                    { radar ->
                                        if(radar is Resource.Success) {
                                            val radar = (radar as Resource.Success).data
                                            // The type comes from loadTypePref for this widget id;
                                            // if no entry has that type, nothing is updated or
                                            // emitted.
                                            val selectedRadar = radar.list.firstOrNull {
                                                it.type == type
                                            }
                                            selectedRadar?.let {
                                                uiRemote.setTextViewText(
                                                        R.id.radar_desc,
                                                        selectedRadar.desc
                                                )
                                                // The last image in the list is shown, and its
                                                // creation time becomes the update text below.
                                                val image = selectedRadar.radars.lastOrNull()
                                                image?.bitmap(context, false)
                                                        ?.observeOn(AndroidSchedulers.mainThread())
                                                        ?.subscribe({ bitmap ->
                                                            bitmap?.let {
                                                                // The ratios scale the reference crop to the real
                                                                // bitmap. For a 928 x 638 bitmap both are 2.0, so
                                                                // the crop starts at (256, 36) and is 600 x 500
                                                                // pixels.
                                                                val wRatio = bitmap.width.toDouble() / defaultImageWidth.toDouble()
                                                                val hRatio = bitmap.height.toDouble() / defaultImageHeight.toDouble()

                                                                val croppedBitmap = Bitmap.createBitmap(
                                                                        bitmap,
                                                                        (imageBounds[0][0] * wRatio).toInt(),
                                                                        (imageBounds[0][1] * hRatio).toInt(),
                                                                        (imageBounds[1][0] * wRatio).toInt(),
                                                                        (imageBounds[1][1] * hRatio).toInt()
                                                                )

                                                                // The cropped copy is set on the RemoteViews; the
                                                                // full bitmap is not sent to the widget.
                                                                uiRemote.setImageViewBitmap(
                                                                        R.id.radar_image,
                                                                        croppedBitmap
                                                                )

                                                                uiRemote.setTextViewText(
                                                                        R.id.radar_update,
                                                                        image.formattedCreated(context)
                                                                )

                                                                // The RADAR_TYPE extra goes into the click intent so
                                                                // that onReceive can copy it into the
                                                                // RadarDetailActivity launch.
                                                                val intent = Intent()

                                                                intent.putExtra(
                                                                        "RADAR_TYPE", type
                                                                )

                                                                uiRemote.setOnClickPendingIntent(
                                                                        R.id.radar_image,
                                                                        getPendingSelfIntent(context, "CLICK", widgetId, intent)
                                                                )

                                                                // Emission happens only after the image, texts and
                                                                // click intent are all set, so a subscriber receives
                                                                // fully filled views.
                                                                subscription.onNext(uiRemote)
                                                            }
                                                        }, {
                                                            // Bitmap errors are printed and nothing is emitted.
                                                            it.printStackTrace()
                                                        })
                                            }

                                        }
                                    },
                                    {
                                        // Location or radar stream errors are printed and nothing
                                        // is emitted.
                                        it.printStackTrace()
                                    }
                            )
                }

                return@let subscription
            }
        }


    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            updateUI(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity;
        // putExtras copies every extra of the broadcast, RADAR_TYPE included.
        if (intent.action == "CLICK") {
            val radarIntent = Intent(context, RadarDetailActivity::class.java)
            radarIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            radarIntent.putExtras(intent)
            context.startActivity(radarIntent)
        }
        // super.onReceive runs for every action, CLICK included, so the base provider still gets
        // to handle it.
        super.onReceive(context, intent)
    }

    override fun updateUI(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int): RemoteViews {
        val remoteViews = super.updateUI(context, appWidgetManager, appWidgetId)
        // The views returned by the base updateUI are pushed straight to the AppWidgetManager for
        // this id and also returned to the caller.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        return remoteViews
    }

    override val configScreen: Class<*>
        get() = RadarConfigureActivity::class.java

}
