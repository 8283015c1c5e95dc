/*
 * Binds the searchbar_layout views into a caller-supplied parent. The layout is inflated straight
 * into parent, and that parent becomes the binding's root. bind then finds the hidden input, the
 * text field, the clear, favorite and up icons, the results list and the container. It stops at
 * the first missing one with an exception that names it. Only a two-argument inflate exists, and
 * it requires parent.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class SearchbarLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts whatever view the layout's children were added to,
   * here the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText hiddenInput;

  @NonNull
  public final AppCompatImageView searchbarClearIw;

  @NonNull
  public final ConstraintLayout searchbarContainer;

  @NonNull
  public final AppCompatImageView searchbarFavoriteIw;

  @NonNull
  public final EditText searchbarInputEt;

  @NonNull
  public final RecyclerView searchbarResultsRw;

  @NonNull
  public final AppCompatImageView searchbarUpIw;

  private SearchbarLayoutBinding(@NonNull View rootView, @NonNull EditText hiddenInput,
      @NonNull AppCompatImageView searchbarClearIw, @NonNull ConstraintLayout searchbarContainer,
      @NonNull AppCompatImageView searchbarFavoriteIw, @NonNull EditText searchbarInputEt,
      @NonNull RecyclerView searchbarResultsRw, @NonNull AppCompatImageView searchbarUpIw) {
    this.rootView = rootView;
    this.hiddenInput = hiddenInput;
    this.searchbarClearIw = searchbarClearIw;
    this.searchbarContainer = searchbarContainer;
    this.searchbarFavoriteIw = searchbarFavoriteIw;
    this.searchbarInputEt = searchbarInputEt;
    this.searchbarResultsRw = searchbarResultsRw;
    this.searchbarUpIw = searchbarUpIw;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is annotated non-null, but this check still runs. The layout's children are added
    // directly to parent, and it later becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's contents to parent
    // itself. The return value is not needed, since bind works on parent.
    inflater.inflate(R.layout.searchbar_layout, parent);
    // Because the root is parent, getRoot returns the caller's container rather than a view
    // created by this layout.
    return bind(parent);
  }

  @NonNull
  public static SearchbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the seven lookups, so the message after the block names the
    // first view not found.
    missingId: {
      id = R.id.hidden_input;
      EditText hiddenInput = ViewBindings.findChildViewById(rootView, id);
      if (hiddenInput == null) {
        break missingId;
      }

      id = R.id.searchbar_clear_iw;
      AppCompatImageView searchbarClearIw = ViewBindings.findChildViewById(rootView, id);
      if (searchbarClearIw == null) {
        break missingId;
      }

      id = R.id.searchbar_container;
      ConstraintLayout searchbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchbarContainer == null) {
        break missingId;
      }

      id = R.id.searchbar_favorite_iw;
      AppCompatImageView searchbarFavoriteIw = ViewBindings.findChildViewById(rootView, id);
      if (searchbarFavoriteIw == null) {
        break missingId;
      }

      id = R.id.searchbar_input_et;
      EditText searchbarInputEt = ViewBindings.findChildViewById(rootView, id);
      if (searchbarInputEt == null) {
        break missingId;
      }

      id = R.id.searchbar_results_rw;
      RecyclerView searchbarResultsRw = ViewBindings.findChildViewById(rootView, id);
      if (searchbarResultsRw == null) {
        break missingId;
      }

      id = R.id.searchbar_up_iw;
      AppCompatImageView searchbarUpIw = ViewBindings.findChildViewById(rootView, id);
      if (searchbarUpIw == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View type is accepted as the root here.
      return new SearchbarLayoutBinding(rootView, hiddenInput, searchbarClearIw, searchbarContainer,
          searchbarFavoriteIw, searchbarInputEt, searchbarResultsRw, searchbarUpIw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
