package com.alvalin.android.shmudroid.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.alvalin.android.shmudroid.databinding.ItemWeatherParamBinding

/**
 * Label/value cells of the current weather card.
 */
class WeatherParamsAdapter : ListAdapter<Pair<String, String>, WeatherParamsAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Binds one label/value pair; the label is first and the value second.
     */
    class ViewHolder(private val binding: ItemWeatherParamBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(param: Pair<String, String>) {
            binding.weatherParamLabel.text = param.first
            binding.weatherParamValue.text = param.second
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return ViewHolder(ItemWeatherParamBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Pair<String, String>>() {
            override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
                // Rows are matched by label, so two rows with the same label confuse the diff.
                return oldItem.first == newItem.first
            }

            override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
                // Pair equality compares label and value, so a new value under the same label
                // rebinds in place.
                return oldItem == newItem
            }
        }
    }
}
