/*
 * Binds the dashboard_news_item layout, exposing an ImageView and a title TextView under a
 * ConstraintLayout root. inflate creates the view tree, and bind checks the two ids in order,
 * returning a binding only if both views exist.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class DashboardNewsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.image_view among the root's descendants; loading any image into it is left to
   * the caller.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewTitle;

  private DashboardNewsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also accepts a view that was inflated earlier, so an existing tree can be bound without
   * inflating again; it repeats the id lookups on every call.
   */
  @NonNull
  public static DashboardNewsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Both lookups succeeded here, so neither field can be null.
      return new DashboardNewsItemBinding((ConstraintLayout) rootView, imageView, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
