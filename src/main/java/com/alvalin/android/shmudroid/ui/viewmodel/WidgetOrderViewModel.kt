/*
 * Lets the user reorder the widgets of a forecast or weather order type and store the result.
 * setType picks the type, and order then loads that type's saved order from Preferences, rebuilds
 * it from the enabled widget list and caches it in itemsSubject. onItemMoved swaps two entries of
 * that cached list, and saveOrder writes the cached list back under the selected type, so both act
 * only after order has emitted.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alvalin.android.shmudroid.app.Const
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.ui.view.WidgetOrderFragment.OrderType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class WidgetOrderViewModel @Inject constructor(
        private val preferences: Preferences
) : ViewModel(), WidgetOrderViewModelInterface {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Pairs of (from, to) positions from drag events, handled by the subscription in init.
     */
    private val onItemMovedSubject = PublishSubject.create<Pair<Int, Int>>()
    private val onSaveSubject = PublishSubject.create<Unit>()
    /**
     * Working list shown and edited: filled by order, replaced on each move, read by saveOrder.
     */
    private val itemsSubject = BehaviorSubject.create<List<WidgetOrderItem>>()
    private val selectedType = BehaviorSubject.create<OrderType>()

    override val input = object : WidgetOrderViewModelInterface.Input {

        override fun onItemMoved(positionFrom: Int, positionTo: Int) {
            onItemMovedSubject.onNext(positionFrom to positionTo)
        }

        override fun saveOrder() {
            // Nothing is saved until a list has loaded and a type is set.
            itemsSubject.value?.toSet()?.let {
                when (selectedType.value) {
                    OrderType.FORECAST -> preferences.setForecastWidgetOrder(WidgetOrder(it))
                    OrderType.WEATHER -> preferences.setWeatherWidgetOrder(WidgetOrder(it))
                    null -> Unit
                }
            }
        }

        override fun setType(type: OrderType) {
            selectedType.onNext(type)
        }
    }

    override val output = object : WidgetOrderViewModelInterface.Output {

        override val order: LiveData<WidgetOrder> = selectedType
            .switchMap {
                when(it) {
                    OrderType.FORECAST -> preferences.forecastWidgetOrder
                     .map { reorder(it, Const.enabledForecastWidgets) }
                    OrderType.WEATHER -> preferences.getWeatherWidgetOrder()
                            .map { reorder(it, Const.enabledWeatherWidgets) }
                }
            }
            .doOnNext {
                itemsSubject.onNext(it.items.toList())
            }
            .subscribeOn(Schedulers.io())
            .toLiveData(compositeDisposable)


        // Sorts the enabled widgets by their position in the saved order
        private fun reorder(order: WidgetOrder, enabled: List<WidgetOrderItem.Type>): WidgetOrder {
            // Maps each saved type to its index, e.g. saved [RADARS, GRAPHIC] gives RADARS 0 and
            // GRAPHIC 1. With enabled [GRAPHIC, ALADIN, RADARS], ALADIN is absent from the map and
            // sorts first as null, giving [ALADIN, RADARS, GRAPHIC].
            val numbers = order.items
            .mapIndexed { index, item -> item.type to index }
            .toMap()
            // Saved types missing from the enabled list are dropped, and every resulting item is
            // marked enabled.
            val newItems = enabled.sortedBy {
                numbers[it]
            }
                    .map { WidgetOrderItem(it, true)}
                    .toSet()

            return WidgetOrder(newItems)
        }
    }

    init {
        val onItemMovedWithItems = onItemMovedSubject
            .withLatestFrom(itemsSubject)
            .subscribeOn(Schedulers.io())
        onItemMovedWithItems
            .subscribe { (movedItems, items) ->
                val (positionFrom, positionTo) = movedItems
                Timber.d("onItemMoved($positionFrom $positionTo)")
                itemsSubject.value?.let {
                    val items = it.toMutableList()
                    // Swaps the two entries; both positions must be valid indices, or the list
                    // access throws.
                    val tmp2 = items[positionTo]
                    items[positionTo] = items[positionFrom]
                    items[positionFrom] = tmp2
                    itemsSubject.onNext(items)
                }
            }
            .let { compositeDisposable.addAll(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the order subscription and the move subscription.
        compositeDisposable.clear()
    }
}
