// Stand-in for Zoomy (com.ablanco.zoomy), which no registry serves. A Builder registers a touch
// listener on its target view: a tap calls the tap listener; a two-finger pinch scales the view
// (never below its own size) while it lasts and reports start, scale and end to a ZoomyTransition
// hooked to the builder. The app turns immersive mode off, and the stand-in never hides the
// system bars.
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class Zoomy {

    private Zoomy() {
    }

    /** Removes the zoom (and tap) handling registered on view. */
    public static void unregister(View view) {
        view.setOnTouchListener(null);
    }

    public static class Builder {
        private View mTargetView;
        private TapListener mTapListener;
        /** Set by ZoomyTransition to follow this builder's zoom. */
        ZoomyTransition mTransition;

        /**
         * The activity is dropped in this stub; Zoomy keeps it as the container the zoomed view is
         * drawn in.
         */
        public Builder(Activity activity) {
        }

        public Builder target(View target) {
            mTargetView = target;
            return this;
        }

        public Builder enableImmersiveMode(boolean enable) {
            return this;
        }

        public Builder tapListener(TapListener listener) {
            mTapListener = listener;
            return this;
        }

        public void register() {
            mTargetView.setOnTouchListener(new ZoomTouchListener(this));
        }
    }

    private static class ZoomTouchListener implements View.OnTouchListener {
        private final Builder mBuilder;
        private final float mTouchSlop;
        private float mDownX, mDownY, mStartSpan, mScale = 1f;
        private boolean mTap, mZooming;

        ZoomTouchListener(Builder builder) {
            mBuilder = builder;
            mTouchSlop = ViewConfiguration.get(builder.mTargetView.getContext()).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mTap = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mTap = false;
                    if (event.getPointerCount() == 2) mStartSpan = span(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() >= 2 && mStartSpan > 0f) {
                        if (!mZooming) start(v);
                        mScale = Math.max(1f, span(event) / mStartSpan);
                        v.setScaleX(mScale);
                        v.setScaleY(mScale);
                        if (mBuilder.mTransition != null) mBuilder.mTransition.zoomChanged(mScale);
                    } else if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                        mTap = false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (mZooming && event.getPointerCount() <= 2) end(v);
                    break;
                case MotionEvent.ACTION_UP:
                    if (mZooming) end(v);
                    else if (mTap && mBuilder.mTapListener != null) mBuilder.mTapListener.onTap(v);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mZooming) end(v);
                    break;
            }
            return true;
        }

        private float span(MotionEvent event) {
            return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }

        private void start(View v) {
            mZooming = true;
            ViewParent parent = v.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            if (mBuilder.mTransition != null) mBuilder.mTransition.zoomStarted();
        }

        private void end(View v) {
            mZooming = false;
            mStartSpan = 0f;
            // The view snaps back at once here, while Zoomy animates the zoomed view back into
            // place.
            v.setScaleX(1f);
            v.setScaleY(1f);
            if (mBuilder.mTransition != null) mBuilder.mTransition.zoomEnded(mScale);
            mScale = 1f;
        }
    }
}
