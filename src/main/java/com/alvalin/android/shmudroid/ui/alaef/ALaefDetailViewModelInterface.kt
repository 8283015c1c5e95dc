/*
 * Defines the input/output contract of the ALaef detail view model. Screen events go in through
 * Input, and state comes back as LiveData through Output. Each Output value is produced from what
 * the Input calls supplied.
 */
package com.alvalin.android.shmudroid.ui.alaef

import androidx.lifecycle.LiveData
import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper
import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.Product
import com.alvalin.android.shmudroid.repo.binding.Resource

interface ALaefDetailViewModelInterface {
    val input: Input
    val output: Output

    interface Input {
        /**
         * selectedValue is kept beside the product and is reset to 0f when the stats type changes
         * again.
         */
        fun setSelectedProduct(product: Product, selectedValue: Float)
        fun onStatsTypeChanged(statsType: ALaef.StatsType)

        fun setAlaef(alaef: ALaef)
        fun onRefresh()
        fun consumeTransition(transitionWrapper: ZoomTransitionWrapper)
    }

    interface Output {
        val alaef: LiveData<Resource<ALaef>>
        val selectedProduct: LiveData<Pair<Product, Float>>
        val alaefStatsOptions: LiveData<Product>

        /**
         * Carries only unconsumed transitions whose navigation data is ALaef-related.
         */
        val incommingTransitions: LiveData<ZoomTransitionWrapper>
    }
}
