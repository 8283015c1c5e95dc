/*
 * Holds a precipitation time series keyed by timestamp, built from one of three forecast-model
 * responses, and turns it into a styled chart line. The origin model sets the line's colour, label
 * and dash style. The factory methods read epoch seconds from column 0 and the amount from column
 * 1 for ALADIN or column 3 for ALAEF and ECMWF. Missing cells become zero. Parcel writing and
 * CREATOR reading must keep the same order: the size, then each key and value pair, then the
 * origin name.
 */
package com.alvalin.android.shmudroid.service.digitizer.parsers

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.color.MaterialColors
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.model.AladinGraphResponse
import com.alvalin.android.shmudroid.api.model.AlaefGraphResponse
import com.alvalin.android.shmudroid.api.model.EcmwfGraphResponse
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.interfaces.SingleYValue
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

data class PrecipitationData(
	override val data: Map<OffsetDateTime, SingleYValue>,
	override val origin: IGraphData.DataModel
) : Parcelable, IGraphData<OffsetDateTime>
{
	override fun axisMin() = 0F

	override fun axisMax(): Float
	{
		val max = data.values.maxOfOrNull { it.value() } ?: 0F
		// Keeps at least 3 above the peak, plus 2 of headroom: a peak of 1.2 gives 5, a peak of 7
		// gives 9. An empty map gives 5.
		return max.coerceAtLeast(3F) + 2
	}

	override fun getColor(context: Context): Int
	{
		val colorId = when (origin)
		{
			IGraphData.DataModel.ALADIN -> R.attr.colorEpsgramAladin
			IGraphData.DataModel.ALAEF -> R.attr.colorEpsgramPrecipitation
			IGraphData.DataModel.ECMWF -> R.attr.colorEpsgramPrecipitation
		}

		// If the theme does not define the attribute, the colour falls back to red.
		return MaterialColors.getColor(context, colorId, Color.RED)
	}

	override fun toDataSet(
		context: Context,
		world: World
	): DataSet<*> = LineDataSet(
		data.map {
			// x is the epoch second of the instant, so one moment maps to one x in any zone. The
			// timestamp also travels with the entry as its data.
			Entry(
				it.key.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(),
				it.value.value(),
				it.key
			)
		},
		when (origin)
		{
			IGraphData.DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_label)
			IGraphData.DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_label)
			IGraphData.DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
		}
	).apply {
		setDrawValues(false)
		lineWidth = 2f
		when (origin)
		{
			// Only ALADIN is dashed, with 5 on and 5 off, and every other origin is drawn solid.
			IGraphData.DataModel.ALADIN -> enableDashedLine(5f, 5f, 0f)
			else -> disableDashedLine()
		}
		setDrawCircles(false)
		color = getColor(context)
	}

	override val unitTextRes = R.string.chart_unit_millimeters

	companion object
	{
		@JvmField
		val CREATOR = object : Parcelable.Creator<PrecipitationData>
		{
			override fun createFromParcel(parcel: Parcel): PrecipitationData
			{
				// Reads back in exactly the order writeToParcel wrote: the count, then the pairs,
				// then the origin name.
				val mapSize = parcel.readInt()
				val map = mutableMapOf<OffsetDateTime, SingleYValue>()

				repeat(mapSize) {
					map[parcel.readSerializable() as OffsetDateTime] = SingleYValue.CREATOR.createFromParcel(parcel)
				}

				return PrecipitationData(
					map,
					IGraphData.DataModel.valueOf(parcel.readString()!!)
				)
			}

			override fun newArray(size: Int): Array<PrecipitationData?> = arrayOfNulls(size)
		}

		// A null response or missing data yields an empty map. A null timestamp becomes epoch 0,
		// and when timestamps repeat, associate keeps the last row's value.
		fun fromAladinResponse(response: AladinGraphResponse?) =
			PrecipitationData(
				response?.totalPrecipitation?.data
					?.associate {
						OffsetDateTime.ofInstant(
							Instant.ofEpochSecond((it[0] ?: 0.0).toLong()),
							ZoneId.systemDefault()
						) to
								SingleYValue((it[1] ?: 0.0).toFloat())
					}
					?: mapOf(),
				IGraphData.DataModel.ALADIN
			)

		fun fromAlaefResponse(response: AlaefGraphResponse?) =
			PrecipitationData(
				response?.totalPrecipitation?.data
					?.associate {
						// Unlike ALADIN, the amount here comes from column 3.
						OffsetDateTime.ofInstant(
							Instant.ofEpochSecond((it[0] ?: 0.0).toLong()),
							ZoneId.systemDefault()
						) to
								SingleYValue((it[3] ?: 0.0).toFloat())
					}
					?: mapOf(),
				IGraphData.DataModel.ALAEF
			)

		fun fromEcmwfResponse(response: EcmwfGraphResponse?) =
			PrecipitationData(
				response?.totalPrecipitation?.data
					?.associate {
						OffsetDateTime.ofInstant(
							Instant.ofEpochSecond((it[0] ?: 0.0).toLong()),
							ZoneId.systemDefault()
						) to
								SingleYValue((it[3] ?: 0.0).toFloat())
					}
					?: mapOf(),
				IGraphData.DataModel.ECMWF
			)
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	)

	{
		// The count goes first so the reader knows how many pairs follow.
		parcel.writeInt(data.size)
		data.forEach {
			parcel.writeSerializable(it.key)
			it.value.writeToParcel(parcel, flags)
		}

		parcel.writeString(origin.name)
	}

	override fun describeContents() = 0
}
