// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves. The app only
// uses it as the image view of two layouts (inflated with attributes), so it is a plain image view
// without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
