/*
 * Binds the connection_station_error_item layout, whose only required child is the text view with
 * ID text_view_error under a ConstraintLayout root. inflate creates the tree from the layout and
 * delegates to bind, which throws NullPointerException naming that ID when the child is absent.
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

public final class ConnectionStationErrorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewError;

  private ConnectionStationErrorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionStationErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionStationErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connection_station_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionStationErrorItemBinding bind(@NonNull View rootView) {
    // findChildViewById searches the views below the root. If the layout gives this ID to a view
    // that is not a TextView, the assignment throws ClassCastException instead of the missing-view
    // message.
    TextView textViewError = ViewBindings.findChildViewById(rootView, R.id.text_view_error);
    if (textViewError == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_view_error);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after the child check, so a missing child is reported before a wrong
    // root type would be.
    return new ConnectionStationErrorItemBinding((ConstraintLayout) rootView, textViewError);
  }
}
