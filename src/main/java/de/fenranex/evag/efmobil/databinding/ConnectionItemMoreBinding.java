/*
 * Binds the connection_item_more layout: two separator views and a MaterialButton found under the
 * root, plus the root ConstraintLayout, which serves both as getRoot and as layoutLoadMore. The
 * inflate overloads build the tree and pass it to bind. bind looks up each child in a fixed order
 * and builds the binding only when all of them are present. Otherwise it throws
 * NullPointerException naming the first absent ID.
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

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;

public final class ConnectionItemMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final MaterialButton futurePastButton;

  @NonNull
  public final ConstraintLayout layoutLoadMore;

  @NonNull
  public final View topSeparator;

  private ConnectionItemMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSeparator, @NonNull MaterialButton futurePastButton,
      @NonNull ConstraintLayout layoutLoadMore, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.futurePastButton = futurePastButton;
    this.layoutLoadMore = layoutLoadMore;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it directly.
    View root = inflater.inflate(R.layout.connection_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionItemMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID and breaks out of this block, which skips every later
    // lookup; only falling through to the return avoids the exception below. For example, if
    // bottom_separator and top_separator are both absent, id holds bottom_separator and the
    // message names only that one.
    missingId: {
      View bottomSeparator = ViewBindings.findChildViewById(rootView, R.id.bottom_separator);
      if (bottomSeparator == null) {
        id = R.id.bottom_separator;
        break missingId;
      }

      MaterialButton futurePastButton = ViewBindings.findChildViewById(rootView, R.id.future_past_button);
      if (futurePastButton == null) {
        id = R.id.future_past_button;
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a ConstraintLayout therefore
      // throws ClassCastException only after the first two children were found.
      ConstraintLayout layoutLoadMore = (ConstraintLayout) rootView;

      View topSeparator = ViewBindings.findChildViewById(rootView, R.id.top_separator);
      if (topSeparator == null) {
        id = R.id.top_separator;
        break missingId;
      }

      return new ConnectionItemMoreBinding((ConstraintLayout) rootView, bottomSeparator,
          futurePastButton, layoutLoadMore, topSeparator);
    }
    // Reached only by a break. getResourceName turns the stored numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
