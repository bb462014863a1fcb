/*
 * Binds the near_by_fragment layout: inflate builds the tree and bind finds a loader ProgressBar,
 * a stop RecyclerView, a success Group and a SwipeRefreshLayout below the ConstraintLayout root.
 * All four are required, so bind either returns a fully populated binding or throws naming the
 * first missing id.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class NearByFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView stopRecyclerView;

  /**
   * A ConstraintLayout Group is a helper, not a container: it applies its visibility to the views
   * it references, so toggling this field changes those views rather than a subtree.
   */
  @NonNull
  public final Group successView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private NearByFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loader,
      @NonNull RecyclerView stopRecyclerView, @NonNull Group successView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loader = loader;
    this.stopRecyclerView = stopRecyclerView;
    this.successView = successView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearByFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearByFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; attaching stays manual, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.near_by_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearByFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order is loader, stop_recycler_view, success_view, swipe_refresh_layout; with the last two
    // both absent, id ends on success_view and that is the one reported.
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.stop_recycler_view;
      RecyclerView stopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stopRecyclerView == null) {
        break missingId;
      }

      id = R.id.success_view;
      Group successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new NearByFragmentBinding((ConstraintLayout) rootView, loader, stopRecyclerView,
          successView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
