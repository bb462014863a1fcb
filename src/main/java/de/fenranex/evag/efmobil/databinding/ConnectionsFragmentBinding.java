/*
 * Binds the connections_fragment layout, whose ConstraintLayout root holds a progress bar and the
 * connections RecyclerView. inflate builds the tree and delegates to bind. bind finds progress_bar
 * and then recycler_view_connections, and throws NullPointerException naming the first one that is
 * absent. The root is kept twice, as rootView behind getRoot and as rootLayout, and both are the
 * same object.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class ConnectionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewConnections;

  /**
   * Assigned from the root in bind rather than found by ID, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ConnectionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewConnections,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerViewConnections = recyclerViewConnections;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from. The caller is
    // expected to attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connections_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup sets id and breaks out. With both children missing, only progress_bar is
    // named, since it is checked first.
    missingId: {
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      RecyclerView recyclerViewConnections = ViewBindings.findChildViewById(rootView, R.id.recycler_view_connections);
      if (recyclerViewConnections == null) {
        id = R.id.recycler_view_connections;
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a wrong root type
      // would be.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ConnectionsFragmentBinding((ConstraintLayout) rootView, progressBar,
          recyclerViewConnections, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
