/*
 * Binds the item_alaef_loader layout, a LinearLayout root with an ImageView, run and step date
 * texts, a type name text and a ShimmerFrameLayout, to typed fields. The inflate overloads pass
 * the inflated root to bind, which resolves the five children in field order. If any child is
 * missing, bind throws and names the first missing id. The binding is built only when all five are
 * found.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvalin.android.shmudroid.R;

public final class ItemAlaefLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alaefIw;

  @NonNull
  public final TextView alaefRunDateTv;

  @NonNull
  public final TextView alaefStepDateTv;

  /**
   * Points at the root LinearLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout itemForecastsContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView typeNameTv;

  private ItemAlaefLoaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView alaefIw,
      @NonNull TextView alaefRunDateTv, @NonNull TextView alaefStepDateTv,
      @NonNull LinearLayout itemForecastsContainer, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView typeNameTv) {
    this.rootView = rootView;
    this.alaefIw = alaefIw;
    this.alaefRunDateTv = alaefRunDateTv;
    this.alaefStepDateTv = alaefStepDateTv;
    this.itemForecastsContainer = itemForecastsContainer;
    this.shimmerLayout = shimmerLayout;
    this.typeNameTv = typeNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlaefLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlaefLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root rather than the parent;
    // attaching is then done by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.item_alaef_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlaefLoaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked first, so a layout lacking both alaef_iw and the shimmer layout is reported as
      // missing alaef_iw, since the search stops at the first gap.
      id = R.id.alaef_iw;
      ImageView alaefIw = ViewBindings.findChildViewById(rootView, id);
      if (alaefIw == null) {
        break missingId;
      }

      id = R.id.alaef_run_date_tv;
      TextView alaefRunDateTv = ViewBindings.findChildViewById(rootView, id);
      if (alaefRunDateTv == null) {
        break missingId;
      }

      id = R.id.alaef_step_date_tv;
      TextView alaefStepDateTv = ViewBindings.findChildViewById(rootView, id);
      if (alaefStepDateTv == null) {
        break missingId;
      }

      // Obtained by cast, not by findChildViewById, which only searches below the root; because
      // this step sits between lookups without assigning id, it leaves id unchanged.
      LinearLayout itemForecastsContainer = (LinearLayout) rootView;

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.type_name_tv;
      TextView typeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (typeNameTv == null) {
        break missingId;
      }

      return new ItemAlaefLoaderBinding((LinearLayout) rootView, alaefIw, alaefRunDateTv,
          alaefStepDateTv, itemForecastsContainer, shimmerLayout, typeNameTv);
    }
    // getResourceName turns the id left by the break into its full resource name, so the
    // NullPointerException names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
