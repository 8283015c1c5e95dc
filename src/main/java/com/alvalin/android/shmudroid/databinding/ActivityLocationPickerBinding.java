/*
 * Binds the views of the activity_location_picker layout to typed fields, with a CoordinatorLayout
 * root. inflate creates the tree and bind fills each field by id lookup below the root, in a fixed
 * order: confirm button, info text, info card, map, marker, recenter button, search bar. The first
 * id that is absent breaks out of the labelled block, and its resource name goes into the thrown
 * exception. The root itself is exposed as both rootView and container.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alvalin.android.shmudroid.R;
import com.alvalin.android.shmudroid.app.widget.SearchBar;
import com.alvalin.android.shmudroid.util.huawei.MapWrapperView;

public final class ActivityLocationPickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than looking up a child for it.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FloatingActionButton locationPickerConfirmFab;

  @NonNull
  public final TextView locationPickerLocationExtendedInfo;

  @NonNull
  public final MaterialCardView locationPickerLocationExtendedInfoWrapper;

  /**
   * Held under the custom MapWrapperView type, so the layout element with this id must be that
   * type, or the lookup cast fails.
   */
  @NonNull
  public final MapWrapperView locationPickerMap;

  @NonNull
  public final ImageView locationPickerMapMarker;

  @NonNull
  public final FloatingActionButton locationPickerRecenterFab;

  /**
   * Typed as the app's own SearchBar, which the layout must therefore declare under this id.
   */
  @NonNull
  public final SearchBar locationPickerSearchbar;

  private ActivityLocationPickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull FloatingActionButton locationPickerConfirmFab,
      @NonNull TextView locationPickerLocationExtendedInfo,
      @NonNull MaterialCardView locationPickerLocationExtendedInfoWrapper,
      @NonNull MapWrapperView locationPickerMap, @NonNull ImageView locationPickerMapMarker,
      @NonNull FloatingActionButton locationPickerRecenterFab,
      @NonNull SearchBar locationPickerSearchbar) {
    this.rootView = rootView;
    this.container = container;
    this.locationPickerConfirmFab = locationPickerConfirmFab;
    this.locationPickerLocationExtendedInfo = locationPickerLocationExtendedInfo;
    this.locationPickerLocationExtendedInfoWrapper = locationPickerLocationExtendedInfoWrapper;
    this.locationPickerMap = locationPickerMap;
    this.locationPickerMapMarker = locationPickerMapMarker;
    this.locationPickerRecenterFab = locationPickerRecenterFab;
    this.locationPickerSearchbar = locationPickerSearchbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflation itself never attaches; with attachToParent true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_location_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      // The root is cast, not searched for, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any id is checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.location_picker_confirm_fab;
      // Each lookup sets id first, so a break leaves id holding exactly the view that was missing.
      FloatingActionButton locationPickerConfirmFab = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerConfirmFab == null) {
        break missingId;
      }

      id = R.id.location_picker_location_extended_info;
      TextView locationPickerLocationExtendedInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerLocationExtendedInfo == null) {
        break missingId;
      }

      id = R.id.location_picker_location_extended_info_wrapper;
      // The card and the TextView inside or beside it are separate ids; both must be present for
      // bind to succeed.
      MaterialCardView locationPickerLocationExtendedInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerLocationExtendedInfoWrapper == null) {
        break missingId;
      }

      id = R.id.location_picker_map;
      // The lookup is generic and casts to the field type, so a view under this id of another type
      // fails with ClassCastException rather than the missing-view error.
      MapWrapperView locationPickerMap = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerMap == null) {
        break missingId;
      }

      id = R.id.location_picker_map_marker;
      ImageView locationPickerMapMarker = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerMapMarker == null) {
        break missingId;
      }

      id = R.id.location_picker_recenter_fab;
      FloatingActionButton locationPickerRecenterFab = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerRecenterFab == null) {
        break missingId;
      }

      id = R.id.location_picker_searchbar;
      SearchBar locationPickerSearchbar = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerSearchbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view, so every @NonNull field is filled.
      return new ActivityLocationPickerBinding((CoordinatorLayout) rootView, container,
          locationPickerConfirmFab, locationPickerLocationExtendedInfo,
          locationPickerLocationExtendedInfoWrapper, locationPickerMap, locationPickerMapMarker,
          locationPickerRecenterFab, locationPickerSearchbar);
    }
    // Turns the failing id into its full resource name; with the map and the search bar both
    // absent, the map's id is reported since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
