/*
 * Binds the connection_detail_fragment layout, which holds two ConstraintLayout containers plus
 * two nested view trees found under the ids detail and map. bind first resolves the containers.
 * For each nested tree it then finds the root view and hands it to the nested class's own bind,
 * storing the resulting binding objects instead of raw views. One call therefore checks the whole
 * fragment layout, and callers reach inner views through detail and map, for example
 * detail.recyclerView.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class ConnectionDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutDetail;

  @NonNull
  public final ConstraintLayout constraintLayoutMap;

  /**
   * A full ConnectionDetailBinding, so all sixteen of its views must also be present under the
   * detail view.
   */
  @NonNull
  public final ConnectionDetailBinding detail;

  @NonNull
  public final ConnectionDetailMapBinding map;

  private ConnectionDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutDetail,
      @NonNull ConstraintLayout constraintLayoutMap, @NonNull ConnectionDetailBinding detail,
      @NonNull ConnectionDetailMapBinding map) {
    this.rootView = rootView;
    this.constraintLayoutDetail = constraintLayoutDetail;
    this.constraintLayoutMap = constraintLayoutMap;
    this.detail = detail;
    this.map = map;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connection_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionDetailFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.constraint_layout_detail;
      ConstraintLayout constraintLayoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDetail == null) {
        break missingId;
      }

      id = R.id.constraint_layout_map;
      ConstraintLayout constraintLayoutMap = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMap == null) {
        break missingId;
      }

      id = R.id.detail;
      // Looked up as a plain View because only its id matters here; its type is checked by the
      // nested bind.
      View detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }
      // ConnectionDetailBinding.bind throws its own NullPointerException naming the inner id, or a
      // ClassCastException if this view is not a ConstraintLayout. Either error escapes without
      // reaching the message below, and map is then never looked up.
      ConnectionDetailBinding binding_detail = ConnectionDetailBinding.bind(detail);

      id = R.id.map;
      View map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }
      // Runs only after the detail binding has succeeded.
      ConnectionDetailMapBinding binding_map = ConnectionDetailMapBinding.bind(map);

      return new ConnectionDetailFragmentBinding((ConstraintLayout) rootView,
          constraintLayoutDetail, constraintLayoutMap, binding_detail, binding_map);
    }
    // Reports only ids missing at this level; an absent detail view yields a message naming
    // id/detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
