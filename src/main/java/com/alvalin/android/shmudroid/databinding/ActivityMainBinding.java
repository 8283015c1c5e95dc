/*
 * Binds the main activity layout, activity_main, to typed fields for its app bar, fragment host,
 * bottom navigation and the toolbar pieces. inflate creates the view tree and bind resolves each
 * id below the CoordinatorLayout root in a fixed order, stopping at the first one that is absent.
 * The root is exposed as both rootView and baseLayout, and a missing view ends in an exception
 * carrying its resource name.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alvalin.android.shmudroid.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The root view itself, held a second time under this name; bind casts rather than looks it up.
   */
  @NonNull
  public final CoordinatorLayout baseLayout;

  /**
   * Host for the app's fragments; this binding only holds the container, and nothing here places a
   * fragment in it.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The toolbar's action menu, back button, title, title detail and title wrapper are each bound
   * separately, and all of them must exist under the root for bind to succeed.
   */
  @NonNull
  public final ActionMenuView toolbarActionMenu;

  @NonNull
  public final ImageView toolbarBackBtn;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarTitleDetail;

  @NonNull
  public final FrameLayout toolbarTitleWrapper;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout baseLayout, @NonNull FragmentContainerView navHostFragment,
      @NonNull BottomNavigationView navigation, @NonNull MaterialToolbar toolbar,
      @NonNull ActionMenuView toolbarActionMenu, @NonNull ImageView toolbarBackBtn,
      @NonNull TextView toolbarTitle, @NonNull TextView toolbarTitleDetail,
      @NonNull FrameLayout toolbarTitleWrapper) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.baseLayout = baseLayout;
    this.navHostFragment = navHostFragment;
    this.navigation = navigation;
    this.toolbar = toolbar;
    this.toolbarActionMenu = toolbarActionMenu;
    this.toolbarBackBtn = toolbarBackBtn;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleDetail = toolbarTitleDetail;
    this.toolbarTitleWrapper = toolbarTitleWrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the optional addView that follows needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches below the root only, so an id placed on the root itself would
      // not be found.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Cast directly from the root, so a root that is not a CoordinatorLayout throws
      // ClassCastException here after the app bar check.
      CoordinatorLayout baseLayout = (CoordinatorLayout) rootView;

      id = R.id.nav_host_fragment;
      // Setting id before each lookup keeps the failing id available after the break.
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_action_menu;
      // The lookup casts to the declared field type, so a view of another type under this id fails
      // with ClassCastException rather than the missing-view error.
      ActionMenuView toolbarActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_back_btn;
      ImageView toolbarBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title_detail;
      TextView toolbarTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleDetail == null) {
        break missingId;
      }

      id = R.id.toolbar_title_wrapper;
      FrameLayout toolbarTitleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleWrapper == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, so no @NonNull field is left null.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appbar, baseLayout,
          navHostFragment, navigation, toolbar, toolbarActionMenu, toolbarBackBtn, toolbarTitle,
          toolbarTitleDetail, toolbarTitleWrapper);
    }
    // The last id tried is named: with both the toolbar and its title absent, the toolbar is
    // reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
