/*
 * Binds the radar_widget_configure layout's add button, radio group and text view under a
 * ConstraintLayout root. Either inflate overload produces the tree and calls bind. bind requires
 * all three children, checked in the order add_button, radiogroup, textView3, and throws on the
 * first one absent.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class RadarWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final TextView textView3;

  private RadarWidgetConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addButton, @NonNull RadioGroup radiogroup, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.radiogroup = radiogroup;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, so bind
    // receives the right view. Adding is done manually below. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.radar_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarWidgetConfigureBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and leaves id on the failed lookup, so the
    // exception below names that view.
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root cast is the last step, so a root that is not a ConstraintLayout fails here even
      // when every child was found.
      return new RadarWidgetConfigureBinding((ConstraintLayout) rootView, addButton, radiogroup,
          textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
