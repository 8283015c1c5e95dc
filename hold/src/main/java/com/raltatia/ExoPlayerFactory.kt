/*
 * Builds an ExoPlayer from a four-value buffer array and optional adaptive settings, and returns
 * it inside a MediaPlayerWrapper around an ExoPlayerAdapter. The load control is always applied.
 * Only a non-null adaptive config adds a custom track selector and a bandwidth meter, chosen by
 * its meter type number. Building the track selector by reflection may fail without error, leaving
 * the default selector, while the meter is set either way. The caller's network type checker is
 * attached to a fresh SDK observer that only the custom meter uses.
 */
package com.raltatia

import android.content.Context

import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

import java.util.HashMap

class ExoPlayerFactory {
    fun createPlayer(
      context: Context,
      buffer: IntArray,
      adaptiveConfig: AdaptiveConfig?,
      networkGenerationChecker: NetworkTypeObserver,
    ): MediaPlayerWrapper {
        val player: ExoPlayer
        // buffer must hold at least four values, read in DefaultLoadControl order: minimum buffer,
        // maximum buffer, buffer for playback and buffer for playback after rebuffer, all in
        // milliseconds. The allocator trims on reset and hands out 65536-byte segments.
        val loadControl: DefaultLoadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, 65536))
            .setBufferDurationsMs(
                buffer[0],
                buffer[1],
                buffer[2],
                buffer[3]
            )
            .build()
        val playerBuilder = ExoPlayer.Builder(context)
        playerBuilder.setLoadControl(loadControl)
        // With no adaptive config the builder keeps its own default track selector and bandwidth
        // meter.
        if (adaptiveConfig != null) {
            // Arguments are positional in the media3 factory's order, so swapping config fields
            // would change quality switching without any error.
            val trackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory(
                adaptiveConfig.minDurationForQualityIncreaseMs,
                adaptiveConfig.maxDurationForQualityDecreaseMs,
                adaptiveConfig.minDurationToRetainAfterDiscardMs,
                adaptiveConfig.bandwidthFraction
            )
            try {
                // Any lookup or construction failure lands in the catch below, and the player is
                // then built without a custom selector.
                val defaultTrackSelectorConstructor = Class.forName("androidx.media3.exoplayer.trackselection.DefaultTrackSelector").getConstructor(Context::class.java, ExoTrackSelection.Factory::class.java)
                val trackSelector = defaultTrackSelectorConstructor.newInstance(context, trackSelectionFactory) as DefaultTrackSelector
                // Clearing viewport constraints lets track selection pick resolutions regardless
                // of the view size.
                if (adaptiveConfig.clearViewportSizeConstraints) {
                    val parametersBuilder = trackSelector.parameters.buildUpon()
                    parametersBuilder.clearViewportSizeConstraints()
                    trackSelector.setParameters(parametersBuilder)
                }
                playerBuilder.setTrackSelector(trackSelector)
            } catch (e: Exception) {
                // The player keeps its default track selector
            }
            // Only the type 3 meter receives this observer; its resolver is replaced with the
            // caller's checker.
            val networkTypeObserver = SdkNetworkTypeObserver.create(context, DeviceSdk())
            networkTypeObserver.networkTypeResolver = networkGenerationChecker
            val bandwidthMeter: BandwidthMeter
            // Meter type 1 applies one estimate to all networks, type 2 adds per-network
            // estimates, type 3 uses the SDK's own meter, and any other value gives a plain
            // default meter.
            when (adaptiveConfig.bandwidthMeterType) {
                1 -> {
                    val builder = DefaultBandwidthMeter.Builder(context)
                    builder.setInitialBitrateEstimate(adaptiveConfig.initialBitrateEstimate)
                    builder.setSlidingWindowMaxWeight(adaptiveConfig.slidingWindowMaxWeight)
                    bandwidthMeter = builder.build()
                }
                2 -> {
                    // Network type ids as defined by androidx.media3.common.C
                    val defaultBuilder = DefaultBandwidthMeter.Builder(context)
                    // The call without a network type sets every network type, so it must come
                    // before the per-type calls; with initialBitrateEstimate 1000000 and
                    // bitrateEstimateType2 500000, type 2 starts at 500000 and type 0 at 1000000.
                    defaultBuilder.setInitialBitrateEstimate(adaptiveConfig.initialBitrateEstimate)
                    defaultBuilder.setSlidingWindowMaxWeight(adaptiveConfig.slidingWindowMaxWeight)
                    defaultBuilder.setInitialBitrateEstimate(
                        0,
                        adaptiveConfig.initialBitrateEstimate
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        1,
                        adaptiveConfig.initialBitrateEstimate
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        6,
                        adaptiveConfig.initialBitrateEstimate
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        7,
                        adaptiveConfig.initialBitrateEstimate
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        8,
                        adaptiveConfig.initialBitrateEstimate
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        2,
                        adaptiveConfig.bitrateEstimateType2
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        3,
                        adaptiveConfig.bitrateEstimateType3
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        4,
                        adaptiveConfig.bitrateEstimateType4
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        5,
                        adaptiveConfig.bitrateEstimateType5
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        9,
                        adaptiveConfig.bitrateEstimateType9
                    )
                    defaultBuilder.setInitialBitrateEstimate(
                        10,
                        adaptiveConfig.bitrateEstimateType10
                    )
                    bandwidthMeter = defaultBuilder.build()
                }
                // The custom meter takes the application context and the map from
                // getCustomInitialBitrateValues instead of builder calls.
                3 -> bandwidthMeter =
                        SdkBandwidthMeter(context.applicationContext, getCustomInitialBitrateValues(adaptiveConfig),adaptiveConfig.slidingWindowMaxWeight, Clock.DEFAULT, true, networkTypeObserver)
                else -> bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            }
            playerBuilder.setBandwidthMeter(bandwidthMeter)
        }
        player = playerBuilder.build()
        // The adapter wraps the built player, so callers get a MediaPlayerWrapper rather than the
        // ExoPlayer itself.
        return MediaPlayerWrapper(ExoPlayerAdapter(player))
    }

    private fun getCustomInitialBitrateValues(adaptiveConfig: AdaptiveConfig): HashMap<Int, Long> {
        val initialBitrateEstimates = HashMap<Int, Long>()
        for (networkType in initialBitrateEstimates.keys) {
            initialBitrateEstimates[networkType] = adaptiveConfig.initialBitrateEstimate
        }
        // The returned map holds entries for ids 2 to 5 and 9 to 11, one more id than meter type 2
        // sets individually.
        initialBitrateEstimates[2] = adaptiveConfig.bitrateEstimateType2
        initialBitrateEstimates[3] = adaptiveConfig.bitrateEstimateType3
        initialBitrateEstimates[4] = adaptiveConfig.bitrateEstimateType4
        initialBitrateEstimates[5] = adaptiveConfig.bitrateEstimateType5
        initialBitrateEstimates[9] = adaptiveConfig.bitrateEstimateType9
        initialBitrateEstimates[10] = adaptiveConfig.bitrateEstimateType10
        initialBitrateEstimates[11] = adaptiveConfig.bitrateEstimateType11
        return initialBitrateEstimates
    }
}
