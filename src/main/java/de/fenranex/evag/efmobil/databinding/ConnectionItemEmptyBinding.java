/*
 * Wraps the connection_item_empty layout so callers reach its views through typed fields instead
 * of repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * can also be called on its own for a tree inflated elsewhere. It checks that the error text view
 * exists and throws otherwise. The root ConstraintLayout is exposed twice, through getRoot and as
 * layoutLoadMore, and both are the same object.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class ConnectionItemEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutLoadMore;

  @NonNull
  public final TextView textViewError;

  private ConnectionItemEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLoadMore, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.layoutLoadMore = layoutLoadMore;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // left to the next step. So attachToParent true needs a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.connection_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionItemEmptyBinding bind(@NonNull View rootView) {
    // The root itself serves as layoutLoadMore. A root that is not a ConstraintLayout throws
    // ClassCastException here, before the child check runs.
    ConstraintLayout layoutLoadMore = (ConstraintLayout) rootView;

    TextView textViewError = ViewBindings.findChildViewById(rootView, R.id.text_view_error);
    if (textViewError == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_view_error);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ConnectionItemEmptyBinding((ConstraintLayout) rootView, layoutLoadMore,
        textViewError);
  }
}
