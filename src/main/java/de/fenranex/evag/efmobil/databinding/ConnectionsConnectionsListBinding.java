/*
 * Binds the connections_connections_list layout, giving typed access to a progress bar, the
 * connections RecyclerView and an error text view inside a ConstraintLayout root. inflate builds
 * the tree and hands it to bind. bind looks up the three children in the order progress_bar,
 * recycler_view_connections, text_view_error and constructs the binding only when all of them
 * exist. The fields are final, so a binding always refers to the views of the tree it was bound
 * to.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class ConnectionsConnectionsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewConnections;

  @NonNull
  public final TextView textViewError;

  private ConnectionsConnectionsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewConnections,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerViewConnections = recyclerViewConnections;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionsConnectionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionsConnectionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the layout params derived
    // from parent, while this method decides whether to attach.
    View root = inflater.inflate(R.layout.connections_connections_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionsConnectionsListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup stores its ID and leaves this block, so the first missing ID in lookup order
    // is the one reported. For example, a tree lacking only text_view_error passes two checks and
    // then throws naming text_view_error.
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

      TextView textViewError = ViewBindings.findChildViewById(rootView, R.id.text_view_error);
      if (textViewError == null) {
        id = R.id.text_view_error;
        break missingId;
      }

      // The root is cast only after all lookups succeed. A wrong root type therefore surfaces as
      // ClassCastException only when every child was found.
      return new ConnectionsConnectionsListBinding((ConstraintLayout) rootView, progressBar,
          recyclerViewConnections, textViewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
