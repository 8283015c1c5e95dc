/*
 * Binds the item_radars layout to typed fields for its info button, title text and radar list.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up each required
 * child and either returns the binding or throws with the name of the first missing id.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;
import com.alvalin.android.shmudroid.util.ScreenRelativeRecyclerView;

public final class ItemRadarsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoBt;

  @NonNull
  public final ConstraintLayout itemWeathersContainer;

  @NonNull
  public final ScreenRelativeRecyclerView radarsRecycler;

  @NonNull
  public final TextView titleTv;

  private ItemRadarsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView infoBt,
      @NonNull ConstraintLayout itemWeathersContainer,
      @NonNull ScreenRelativeRecyclerView radarsRecycler, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.infoBt = infoBt;
    this.itemWeathersContainer = itemWeathersContainer;
    this.radarsRecycler = radarsRecycler;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. When attachToParent is true, parent must be non-null, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.item_radars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadarsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the id of the
    // first child not found. The code after the block turns that id into a resource name for the
    // exception message.
    missingId: {
      id = R.id.info_bt;
      ImageView infoBt = ViewBindings.findChildViewById(rootView, id);
      if (infoBt == null) {
        break missingId;
      }

      // The container is the root view itself, not a looked-up child. This cast and the one in the
      // constructor call fail if the layout root is not a ConstraintLayout.
      ConstraintLayout itemWeathersContainer = (ConstraintLayout) rootView;

      id = R.id.radars_recycler;
      ScreenRelativeRecyclerView radarsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (radarsRecycler == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemRadarsBinding((ConstraintLayout) rootView, infoBt, itemWeathersContainer,
          radarsRecycler, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
