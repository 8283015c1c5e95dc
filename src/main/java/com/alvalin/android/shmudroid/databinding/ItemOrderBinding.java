/*
 * Binds item_order, a MaterialCardView root holding a handle image and a type-name text, so
 * callers reach both as fields. inflate creates the layout, and bind resolves the two children by
 * id, throwing with the resource name of the first one missing.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView handleIv;

  @NonNull
  public final TextView typeNameTv;

  /**
   * Private; instances come from bind once both children are found.
   */
  private ItemOrderBinding(@NonNull MaterialCardView rootView, @NonNull ImageView handleIv,
      @NonNull TextView typeNameTv) {
    this.rootView = rootView;
    this.handleIv = handleIv;
    this.typeNameTv = typeNameTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the card itself. A true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // handle_iv is tried before type_name_tv, so if both are absent the message names handle_iv.
    missingId: {
      id = R.id.handle_iv;
      ImageView handleIv = ViewBindings.findChildViewById(rootView, id);
      if (handleIv == null) {
        break missingId;
      }

      id = R.id.type_name_tv;
      TextView typeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (typeNameTv == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups. A root that is not a MaterialCardView
      // throws ClassCastException.
      return new ItemOrderBinding((MaterialCardView) rootView, handleIv, typeNameTv);
    }
    // Turns the int id left by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
