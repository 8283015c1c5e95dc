/*
 * Drives the ALaef detail screen: input calls push into RxJava subjects, and output turns the
 * derived streams into LiveData. ALaef data comes either straight from setAlaef or from the
 * repository on each refresh. The chosen product and its float value are matched by product type
 * against the newest successful data. The shown stats type defaults to that product's own type
 * until the user picks one. All subscriptions share one CompositeDisposable, which is cleared in
 * onCleared.
 */
package com.alvalin.android.shmudroid.ui.alaef

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alvalin.android.shmudroid.app.extensions.observeSuccess
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper
import com.alvalin.android.shmudroid.repo.ALaefRepo
import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.Product
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface
import com.alvalin.android.shmudroid.util.AlaefNavigationData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class ALaefDetailViewModel @Inject constructor(
        private val preferences: Preferences,
        private val transitionDelegateInterface: ZoomTransitionDelegateInterface,
        private val aLaefRepo: ALaefRepo
): ViewModel(), ALaefDetailViewModelInterface, ZoomTransitionDelegateInterface {
    private val compositeDisposable = CompositeDisposable()

    private val onAlaefRefreshSubject = PublishSubject.create<Unit>()
    private val setAlaefSubject = PublishSubject.create<ALaef>()
    /**
     * BehaviorSubject keeps the last pair so the init block can read it back through value and
     * re-emit it with a reset value.
     */
    private val selectedProductSubject = BehaviorSubject.create<Pair<Product, Float>>()
    private val selectedStatsType = BehaviorSubject.create<ALaef.StatsType>()

    /**
     * switchMap drops a still-running load when another refresh arrives; data given through
     * setAlaef is wrapped as a success directly.
     */
    private val alaefResourceSubject: Observable<Resource<ALaef>> = Observable.merge(
            setAlaefSubject.map { Resource.success(it) },
            onAlaefRefreshSubject.switchMap { aLaefRepo.loadAlaefData() }
    )

    /**
     * Emits only after both a product and successful data exist. For example, a type A product
     * with 2.5, plus data holding a newer type A product, gives (newer A, 2.5). If the data has no
     * type A product, the passed one is kept.
     */
    private val selectedProductResultSubject = Observables
            .combineLatest(selectedProductSubject, alaefResourceSubject.observeSuccess())
            .map { (selectedProduct, forecast) ->
                val (product, value) = selectedProduct

                (forecast.data.products
                        .find { it.type == product.type }
                        ?: product) to value
            }

    /**
     * take(1) supplies the first resolved product's stats type as the default; after that, only
     * user choices from onStatsTypeChanged come through.
     */
    private val selectedStatsTypeResultSubject = Observable.merge(
            selectedStatsType,
            selectedProductResultSubject.take(1).map { (product, _) -> product.statsType }
    )

    override val input = object: ALaefDetailViewModelInterface.Input {
        override fun onStatsTypeChanged(statsType: ALaef.StatsType) {
            selectedStatsType.onNext(statsType)
        }

        override fun setSelectedProduct(product: Product, selectedValue: Float) {
            selectedProductSubject.onNext(product to selectedValue)
        }

        override fun setAlaef(alaef: ALaef) {
            setAlaefSubject.onNext(alaef)
        }

        override fun onRefresh() {
            onAlaefRefreshSubject.onNext(Unit)
        }

        override fun consumeTransition(transitionWrapper: ZoomTransitionWrapper) {
            // Re-emitting the wrapper as consumed makes the incommingTransitions filter drop it.
            transitionDelegateInterface.pendingTransaction.onNext(transitionWrapper.copy(consumed = true))
        }
    }

    override val output = object: ALaefDetailViewModelInterface.Output {
        override val alaef = alaefResourceSubject.toLiveData(compositeDisposable)
        override val selectedProduct = Observables
                .combineLatest(selectedProductResultSubject, selectedStatsTypeResultSubject)
                .map { (selectedProduct, statsType) ->
                    val (product, value) = selectedProduct

                    product.copy(statsType = statsType) to value
                }
                .toLiveData(compositeDisposable)
        // Only the first resolved product is used, so later refreshes do not change the offered
        // options.
        override val alaefStatsOptions = selectedProductResultSubject
                .take(1)
                .map { (product, _) -> product }
                .toLiveData(compositeDisposable)
        // distinctUntilChanged stops an equal wrapper from reaching observers twice in a row.
        override val incommingTransitions = transitionDelegateInterface.pendingTransaction
                .filter { it.navigationData is AlaefNavigationData && !it.consumed }
                .distinctUntilChanged()
                .toLiveData(compositeDisposable)
    }

    init {
        // A changed stats type resets the selected value of the current product
        compositeDisposable.add(selectedStatsType
                .skip(1)
                .subscribe {
                    selectedProductSubject.value?.let {
                        selectedProductSubject.onNext(it.copy(second = 0f))
                    }
                })
    }

    /**
     * Forwards to the injected delegate, so this class and the delegate share one subject.
     */
    override val pendingTransaction: BehaviorSubject<ZoomTransitionWrapper>
        get() = transitionDelegateInterface.pendingTransaction

    override fun onCleared() {
        super.onCleared()
        // Disposing the subscriptions first stops the streams before the repository does its own
        // cleanup.
        compositeDisposable.clear()
        aLaefRepo.onCleared()
    }

}
