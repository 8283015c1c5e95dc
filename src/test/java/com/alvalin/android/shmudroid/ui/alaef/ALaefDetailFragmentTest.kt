package com.alvalin.android.shmudroid.ui.alaef

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.Product
import com.alvalin.android.shmudroid.ui.adapter.ALaefsAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.ALaefForecastsViewHolder
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Test

class ALaefDetailFragmentTest : AppRun() {

    @Test
    fun opensFromTheALaefCardAndTheSliderChangesTheStep() {
        val activity = launch(MainActivity::class.java)
        waitFor("the A-LAEF card") { activity.forecastList().adapter!!.itemCount > 1 }
        val products = holderIn<ALaefForecastsViewHolder>(activity.forecastList())
            .itemView.findViewById<RecyclerView>(R.id.recycler)
        // The nested list lays out its rows asynchronously, so its first row is polled.
        waitFor("an A-LAEF product") { products.findViewHolderForAdapterPosition(0) != null }
        val product = (products.adapter as ALaefsAdapter).currentList[0]

        products.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the A-LAEF detail") { activity.currentFragment() is ALaefDetailFragment }
        val step = activity.findViewById<TextView>(R.id.alaef_step_date_tv)
        // The expected text is the run time plus the step's hours, formatted with
        // Product.Data.formatter.
        fun stepText(index: Int) = activity.getString(R.string.alaef_step_time,
            product.data.runtime.plusHours(product.data.files[index].step.toLong()).format(Product.Data.formatter))
        waitFor("the first step") { step.text.toString() == stepText(0) }

        // The slider value picks the file index; the text changes at once, with no wait.
        activity.findViewById<Slider>(R.id.alaef_slider).value = 1f
        assertEquals(stepText(1), step.text.toString())
    }
}
