package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.ui.adapter.vh.RadarViewHolder

/**
 * One map card per radar type. A rebind tells the holder what changed: the frames, the locations,
 * or both on a full bind.
 */
class RadarsAdapter(private val delegate: Delegate) :
    ListAdapter<Radars.TypedRadar, RadarViewHolder>(DIFF_CALLBACK) {

    /**
     * Holders receive the delegate as is; the adapter adds nothing to it.
     */
    interface Delegate : RadarViewHolder.Delegate

    sealed class Payload {
        object NewRadars : Payload()
        object NewLocation : Payload()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadarViewHolder {
        return RadarViewHolder.create(parent, delegate)
    }

    override fun onBindViewHolder(holder: RadarViewHolder, position: Int) {
        // A full bind sends both payloads, so the holder redraws frames and locations alike.
        holder.bind(getItem(position), listOf(Payload.NewRadars, Payload.NewLocation))
    }

    override fun onBindViewHolder(holder: RadarViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty list means no partial change was recorded, as on a first bind, so it falls back
        // to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Each entry is a List<Payload> from getChangePayload, and several may be merged into
            // one bind, so they are flattened; a non-list entry throws ClassCastException.
            holder.bind(getItem(position), payloads.flatMap { it as List<*> }.filterIsInstance<Payload>())
        }
    }

    override fun onViewRecycled(holder: RadarViewHolder) {
        // Releases the holder's content before it is reused for another radar type.
        holder.unbind()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Radars.TypedRadar>() {

            override fun areItemsTheSame(oldItem: Radars.TypedRadar, newItem: Radars.TypedRadar): Boolean {
                // Cards are matched by radar type, so a list should hold one entry per type.
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: Radars.TypedRadar, newItem: Radars.TypedRadar): Boolean {
                return oldItem == newItem
            }

            // New frames and a new place or device location are reported separately.
            override fun getChangePayload(oldItem: Radars.TypedRadar, newItem: Radars.TypedRadar): List<Payload> {
                return listOfNotNull(
                    Payload.NewRadars.takeIf { oldItem.radars != newItem.radars },
                    Payload.NewLocation.takeIf {
                        oldItem.meteoLocation != newItem.meteoLocation ||
                                oldItem.deviceLocation != newItem.deviceLocation ||
                                oldItem.desc != newItem.desc
                    }
                )
            }
        }
    }
}
