/*
 * Gives typed access to the views of the Aladin widget configuration layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate the layout resource and pass its root to bind;
 * bind can also wrap a root inflated elsewhere. bind checks seven child ids in a fixed order. It
 * either returns a fully populated instance or throws a NullPointerException naming the first id
 * it could not find, so no field is ever left null.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class AladinWidgetConfigureBinding implements ViewBinding {
  /**
   * Returned by getRoot and not exposed through any public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final MaterialCardView localityPickerWrapper;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView locationValue;

  @NonNull
  public final RadioGroup radiogroup;

  private AladinWidgetConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addButton, @NonNull TextView label,
      @NonNull MaterialCardView localityPickerWrapper, @NonNull ImageView locationIcon,
      @NonNull TextView locationLabel, @NonNull TextView locationValue,
      @NonNull RadioGroup radiogroup) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.label = label;
    this.localityPickerWrapper = localityPickerWrapper;
    this.locationIcon = locationIcon;
    this.locationLabel = locationLabel;
    this.locationValue = locationValue;
    this.radiogroup = radiogroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AladinWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent; equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AladinWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned View is this layout's root; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.aladin_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView; the first null result stops the chain, so later ids are
   * not checked.
   */
  @NonNull
  public static AladinWidgetConfigureBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips construction and jumps to the error path.
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.locality_picker_wrapper;
      MaterialCardView localityPickerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (localityPickerWrapper == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.location_value;
      TextView locationValue = ViewBindings.findChildViewById(rootView, id);
      if (locationValue == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      // Only reached with all seven views found; the cast requires a ConstraintLayout root.
      return new AladinWidgetConfigureBinding((ConstraintLayout) rootView, addButton, label,
          localityPickerWrapper, locationIcon, locationLabel, locationValue, radiogroup);
    }
    // Turns the failing id, still held in id, into its resource name; a missing radiogroup, for
    // example, produces a message ending in id/radiogroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
