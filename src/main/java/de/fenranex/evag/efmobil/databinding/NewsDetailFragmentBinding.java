/*
 * Binds the news_detail_fragment layout: inflate builds the tree and bind looks up seven required
 * views below the ConstraintLayout root, namely a Barrier, an error ConstraintLayout, two
 * ImageViews and three TextViews, then hands them with the root to the private constructor. A
 * missing view stops the lookups and throws, so every field of a built binding is set.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class NewsDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier positions itself against the edge of the views it references; here
   * it is bound like any view and bind requires it.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * bind looks up imageViewError from the root, not from this layout, so any nesting between them
   * is not checked here.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutImageError;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewError;

  @NonNull
  public final TextView textViewReadOn;

  @NonNull
  public final TextView textViewText;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Several parameters share the types ImageView and TextView, so the argument order in bind must
   * match this list; a swap would compile and bind the wrong views.
   */
  private NewsDetailFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout constraintLayoutImageError, @NonNull ImageView imageView,
      @NonNull ImageView imageViewError, @NonNull TextView textViewReadOn,
      @NonNull TextView textViewText, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.constraintLayoutImageError = constraintLayoutImageError;
    this.imageView = imageView;
    this.imageViewError = imageViewError;
    this.textViewReadOn = textViewReadOn;
    this.textViewText = textViewText;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; attachToParent true with a null
    // parent throws NullPointerException at addView, and a later bind failure leaves the root
    // already attached.
    View root = inflater.inflate(R.layout.news_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on break it names the first missing view in the order
    // barrier, constraint_layout_image_error, image_view, image_view_error, text_view_read_on,
    // text_view_text, text_view_title.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.constraint_layout_image_error;
      ConstraintLayout constraintLayoutImageError = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutImageError == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_error;
      ImageView imageViewError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewError == null) {
        break missingId;
      }

      id = R.id.text_view_read_on;
      TextView textViewReadOn = ViewBindings.findChildViewById(rootView, id);
      if (textViewReadOn == null) {
        break missingId;
      }

      id = R.id.text_view_text;
      TextView textViewText = ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new NewsDetailFragmentBinding((ConstraintLayout) rootView, barrier,
          constraintLayoutImageError, imageView, imageViewError, textViewReadOn, textViewText,
          textViewTitle);
    }
    // If only text_view_read_on is absent, the message ends with a name of the form
    // package:id/text_view_read_on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
