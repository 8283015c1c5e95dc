/*
 * Binds item_epsgram_graph_detail, a ConstraintLayout holding one AppCombinedChart and three
 * TextViews, to typed fields. inflate produces the view tree and hands its root to bind. bind
 * resolves the four children by id and returns a binding whose fields are all non-null, or throws
 * naming the first view it could not find.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;
import com.alvalin.android.shmudroid.util.mpachart.AppCombinedChart;

public final class ItemEpsgramGraphDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCombinedChart itemEpsgramGraph;

  @NonNull
  public final TextView itemEpsgramGraphData;

  @NonNull
  public final TextView itemEpsgramGraphDate;

  @NonNull
  public final TextView itemEpsgramGraphTitle;

  /**
   * Private; bind is the only caller, and it calls this only after finding all four children.
   */
  private ItemEpsgramGraphDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCombinedChart itemEpsgramGraph, @NonNull TextView itemEpsgramGraphData,
      @NonNull TextView itemEpsgramGraphDate, @NonNull TextView itemEpsgramGraphTitle) {
    this.rootView = rootView;
    this.itemEpsgramGraph = itemEpsgramGraph;
    this.itemEpsgramGraphData = itemEpsgramGraphData;
    this.itemEpsgramGraphDate = itemEpsgramGraphDate;
    this.itemEpsgramGraphTitle = itemEpsgramGraphTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpsgramGraphDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpsgramGraphDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams; attaching is done
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_epsgram_graph_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpsgramGraphDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and the first null stops the rest, leaving id set to that
      // view's id for the error message.
      id = R.id.item_epsgram_graph;
      AppCombinedChart itemEpsgramGraph = ViewBindings.findChildViewById(rootView, id);
      if (itemEpsgramGraph == null) {
        break missingId;
      }

      id = R.id.item_epsgram_graph_data;
      TextView itemEpsgramGraphData = ViewBindings.findChildViewById(rootView, id);
      if (itemEpsgramGraphData == null) {
        break missingId;
      }

      id = R.id.item_epsgram_graph_date;
      TextView itemEpsgramGraphDate = ViewBindings.findChildViewById(rootView, id);
      if (itemEpsgramGraphDate == null) {
        break missingId;
      }

      id = R.id.item_epsgram_graph_title;
      TextView itemEpsgramGraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemEpsgramGraphTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException rather than
      // with the missing-view message.
      return new ItemEpsgramGraphDetailBinding((ConstraintLayout) rootView, itemEpsgramGraph,
          itemEpsgramGraphData, itemEpsgramGraphDate, itemEpsgramGraphTitle);
    }
    // id still holds the failing lookup's id; getResourceName turns it into package:id/name form,
    // for example ending in item_epsgram_graph_date when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
