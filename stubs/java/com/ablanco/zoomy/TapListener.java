// Stand-in for Zoomy (com.ablanco.zoomy), which no registry serves: called when the registered
// view is tapped without zooming.
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {
    void onTap(View v);
}
