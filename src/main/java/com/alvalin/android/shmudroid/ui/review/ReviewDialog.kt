/*
 * Shows a full-screen rating dialog: the user picks 0 to 5 stars by touching a star strip, sees a
 * matching weather animation, and submits the rating through onSubmit. The init block animates the
 * dialog in, and only then enables outside-tap dismissal and resets the rating to 0. setReview is
 * the one place that updates the rating, the submit button, the store and mail button positions,
 * and the star and weather views. dismiss is overridden to play an exit animation and then call
 * onDismiss, so onDismiss also runs after a submit.
 */
package com.alvalin.android.shmudroid.ui.review

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.isGMSAvailable
import com.alvalin.android.shmudroid.databinding.DialogReviewBinding
import kotlin.math.ceil

class ReviewDialog(context: Context, val onSubmit: (rating: Int) -> Unit, val onDismiss: () -> Unit): Dialog(context, R.style.FullScreenDialogStyle) {
    private val binding = DialogReviewBinding.inflate(LayoutInflater.from(context))
    /**
     * Star i is drawn filled when i < rating.
     */
    private val stars = mutableListOf(binding.star1, binding.star2, binding.star3, binding.star4, binding.star5)
    /**
     * Six views, one for each rating from 0 to 5; only the view at index rating is made opaque.
     */
    private val weathers = mutableListOf(binding.animationView0, binding.animationView1, binding.animationView2, binding.animationView3, binding.animationView4, binding.animationView5)
    /**
     * Starts at 1, so the setReview(0) call after the entry animation passes the equality check
     * and draws the empty state.
     */
    private var rating = 1

    init {
        setContentView(binding.root)
        val dialog = this
        // The wrapper fades in over 200 ms, then the card slides to rest over 300 ms. The
        // outside-tap listener is attached only after both finish, so tapping the wrapper cannot
        // dismiss the dialog during entry.
        binding.dialogWrapper.animate().alpha(1f).setDuration(200).withEndAction {
            binding.materialCardView.animate().translationY(0f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300).withEndAction {
                binding.dialogWrapper.setOnClickListener {
                    dialog.dismiss()
                }
                setReview(0)
            }.start()
        }.start()
        binding.textView4.text = context.getString(R.string.review_dialog_title, context.getString(R.string.app_name))
        binding.starRating.setOnTouchListener { v, event ->
            val x = event.x
            // Maps touch x to fifths of the strip width, rounding up. With width 500 and x 230:
            // 0.46 × 100 / 20 = 2.3, ceiled to 3. Every touch event, moves included, updates the
            // rating, and values above 5 from touches past the edge are dropped by setReview.
            val res = ceil(x / v.width * 100 / 20.0).toInt()
            dialog.setReview(res)
            true
        }

        binding.dialogReviewPlayStore.text = context.getString(if(context.isGMSAvailable()) {
            R.string.review_dialog_like_button_google
        } else {
            R.string.review_dialog_like_button_huawei
        })
    }

    private fun setReview(review: Int) {
        // Ignores out-of-range and unchanged values, so repeated move events over the same star do
        // no work.
        if(review < 0 || review > 5) return
        if(review == rating) return
        rating = review
        // A rating of 0 changes only the stars and weather; button state from an earlier nonzero
        // rating is kept.
        if(rating > 0) {
            binding.dialogReviewButton.animate()
                .alpha(1f)
                .start()
            // The listener reads rating at click time, so it submits the latest value; the dismiss
            // call that follows also triggers onDismiss.
            binding.dialogReviewButton.setOnClickListener {
                onSubmit(rating)
                dismiss()
            }
            // Skipped until the star strip has a height, since that height is the slide distance.
            if(binding.starRating.height != 0) {
                // Ratings 4 and 5 bring the store button to rest and lift the mail button by one
                // strip height. Ratings 1 to 3 push the store button down by that height and put
                // the mail button at rest.
                if(rating > 3) {
                    binding.dialogReviewPlayStore.animate().translationY(0f).start()
                    binding.dialogReviewMail.animate()
                        .translationY(-1f * binding.starRating.height)
                        .start()
                } else {
                    binding.dialogReviewPlayStore.animate()
                        .translationY(binding.starRating.height.toFloat())
                        .start()
                    binding.dialogReviewMail.animate()
                        .translationY(0f)
                        .start()
                }
            }
        }



        stars.forEachIndexed { i, it ->
            it.setImageResource(if (i < rating) R.drawable.ic_baseline_star_24 else R.drawable.ic_baseline_star_border_24)
        }
        weathers.forEachIndexed { i, it ->
            it.animate().alpha(if(i == rating) 1f else 0f).start()
        }
    }

    /**
     * The weathers slide down by the card height and fade, and the card slides down by its height
     * plus 50 px over 300 ms. Then the wrapper fades over 200 ms, and only after that do onDismiss
     * and the real dismissal run, roughly 500 ms after the call.
     */
    override fun dismiss() {
        weathers.forEachIndexed { _, it ->
            it.animate().translationY(binding.materialCardView.height.toFloat()).alpha(0f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300).start()
        }
        val dialog = this
        binding.materialCardView.animate().translationY(binding.materialCardView.height.toFloat() + 50).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300).withEndAction {
            binding.dialogWrapper.animate().alpha(0f).setDuration(200).withEndAction {
                onDismiss()
                super.dismiss()
            }.start()
        }.start()

    }
}
