/*
 * Provides a card-shaped location search bar with an input field, a results list fed by
 * submitList, and up, clear and favorite icons. Text typed while the field has focus is reported
 * through a callback, and the caller answers with matching locations. Choosing a result, tapping
 * up while editing, or pressing back while results show all dismiss the keyboard, hide the list
 * and clear the field's focus. User actions reach the caller through optional callbacks registered
 * with the setter methods.
 */
package com.alvalin.android.shmudroid.app.widget

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding2.view.visibility
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.beGone
import com.alvalin.android.shmudroid.app.extensions.beInvisibleIf
import com.alvalin.android.shmudroid.app.extensions.dismissKeyboard
import com.alvalin.android.shmudroid.app.extensions.isVisible
import com.alvalin.android.shmudroid.app.extensions.showKeyboard
import com.alvalin.android.shmudroid.databinding.SearchbarLayoutBinding
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.ui.adapter.LocationPickerAdapter

class SearchBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    MaterialCardView(context, attrs, defStyleAttr), LocationPickerAdapter.Delegate {

    /**
     * Called by the adapter for a tapped row. Focus is cleared before setText, so the text
     * watcher, which reports only while focused, does not send the chosen name back as a new
     * query.
     */
    override fun onLocationClicked(location: MeteoLocation) {
        with(binding) {
            searchbarInputEt.dismissKeyboard()
            searchbarResultsRw.beGone()
            searchbarInputEt.clearFocus()
            searchbarInputEt.setText(location.formattedName(context))
        }
        itemSelectedCallback?.invoke(location)
    }

    /**
     * Receives this view as its delegate, so row taps arrive at onLocationClicked.
     */
    private val adapter: LocationPickerAdapter = LocationPickerAdapter(this)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private var itemSelectedCallback: ((MeteoLocation) -> Unit)? = null
    private var textChangeCallback: ((CharSequence) -> Unit)? = null
    private var clearClickCallback: (() -> Unit)? = null
    private var favoriteClickCallback: (() -> Unit)? = null
    private var backClickCallback: (() -> Unit)? = null
    private var focusCallback: ((Boolean) -> Unit)? = null


    /**
     * This must stay declared before the init block. Initializers run in order, so init would
     * otherwise read an uninitialized binding.
     */
    private val binding = SearchbarLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        with(binding) {
            searchbarResultsRw.layoutManager = LinearLayoutManager(context)
            searchbarResultsRw.adapter = adapter
            searchbarResultsRw.itemAnimator = null

            with(searchbarInputEt) {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                        // Text set while unfocused, such as a picked location's name, is not
                        // reported.
                        if (hasFocus()) {
                            textChangeCallback?.invoke(text)
                        }
                    }
                    override fun afterTextChanged(s: Editable?) {}
                })

                // When the field is focused, the empty text also reaches the text callback before
                // clearClickCallback runs.
                searchbarClearIw.setOnClickListener {
                    setText("")
                    clearClickCallback?.invoke()
                }

                searchbarFavoriteIw.setOnClickListener {
                    favoriteClickCallback?.invoke()
                }

                // While editing, up only ends the search. Otherwise it counts as back.
                searchbarUpIw.setOnClickListener {
                    if (hasFocus()) {
                        hiddenInput.requestFocus() // Clear focus
                        clearFocus()
                        dismissKeyboard()
                        searchbarResultsRw.beGone()
                    } else {
                        backClickCallback?.invoke()
                    }
                }

                // Focus shows clear and hides favorite, and losing focus does the reverse.
                // Re-setting the text on gaining focus moves the cursor to the end. Since the
                // field is focused by then, it also reports the current text again.
                setOnFocusChangeListener { _, hasFocus ->
                    searchbarFavoriteIw.beInvisibleIf(hasFocus)
                    searchbarClearIw.beInvisibleIf(!hasFocus)
                    if (hasFocus) {
                        this@SearchBar.setText(searchbarInputEt.text.toString())
                    }
                    focusCallback?.invoke(hasFocus)
                }

                searchbarResultsRw.apply {
                    // Hide the keyboard once the user starts dragging over the results.
                    setOnTouchListener(object : OnTouchListener {
                        // This is reset on ACTION_UP, so the keyboard is dismissed at most once
                        // per drag gesture.
                        var fingerLifted = true
                        override fun onTouch(v: View, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_MOVE && fingerLifted) {
                                searchbarInputEt.dismissKeyboard()
                                fingerLifted = false
                            } else if (event.action == MotionEvent.ACTION_UP) {
                                fingerLifted = true
                            }
                            // Not consuming the event leaves scrolling and row taps to the list.
                            return false
                        }
                    })
                }
            }
        }
    }

    /**
     * This sees keys before the input method. Only the release of back while results are visible
     * is consumed, which collapses the bar. Everything else takes the default path.
     */
    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                if (binding.searchbarResultsRw.isVisible) {
                    with(binding) {
                        hiddenInput.requestFocus() // Clear focus
                        searchbarInputEt.clearFocus()
                        searchbarInputEt.dismissKeyboard()
                        searchbarResultsRw.beGone()
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEventPreIme(event)
    }

    /**
     * Redirects any focus request to the input and ignores direction and rect. The keyboard is
     * shown 500 ms later even if the request failed.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        with(binding.searchbarInputEt) {
            return requestFocus().also {
                postDelayed({
                    showKeyboard()
                }, 500)
            }
        }
    }

    /**
     * Reflects the input field's focus, which collapse uses to tell whether editing is in
     * progress.
     */
    override fun hasFocus(): Boolean = binding.searchbarInputEt.hasFocus()

    /**
     * Unlike the up icon and the back key, this does not move focus to hiddenInput first.
     */
    fun collapse() {
        if (hasFocus()) {
            with(binding) {
                searchbarInputEt.dismissKeyboard()
                searchbarResultsRw.beGone()
                searchbarInputEt.clearFocus()
            }
        }
    }

    /**
     * Fires no clear callback. The text callback still gets the empty text if the field is
     * focused.
     */
    fun clear() {
        binding.searchbarInputEt.setText("")
    }

    fun toggleFavoriteIcon(isFavorite: Boolean) {
        binding.searchbarFavoriteIw.setImageResource(if (isFavorite) R.drawable.ic_favorite_white_24dp else R.drawable.ic_favorite_border_white_24dp)
    }

    /**
     * The cursor goes to the end: for "Oslo" the selection index is 4.
     */
    fun setText(text: String) {
        binding.searchbarInputEt.setText(text)
        binding.searchbarInputEt.setSelection(text.length)
    }

    fun setItemSelectedListener(itemSelectedCallback: (MeteoLocation) -> Unit) {
        this.itemSelectedCallback = itemSelectedCallback
    }

    fun setTextChangedListener(textChangeCallback: (CharSequence) -> Unit) {
        this.textChangeCallback = textChangeCallback
    }

    /**
     * The list is shown for one or more locations and hidden for none, before the adapter receives
     * them.
     */
    fun submitList(current: List<MeteoLocation>) {
        val listener = binding.searchbarResultsRw.visibility()
        listener.accept(current.isNotEmpty())
        adapter.submitList(current)
    }

    fun setOnClearListener(clearCallback: () -> Unit) {
        clearClickCallback = clearCallback
    }

    fun setOnBackListener(backCallback: () -> Unit) {
        backClickCallback = backCallback
    }

    fun setFocusListener(focusCallback: (Boolean) -> Unit) {
        this.focusCallback = focusCallback
    }

    fun setFavoriteClickListener(favoriteCallback: () -> Unit) {
        favoriteClickCallback = favoriteCallback
    }

    companion object {
        const val TAG = "SearchBar"
    }
}
