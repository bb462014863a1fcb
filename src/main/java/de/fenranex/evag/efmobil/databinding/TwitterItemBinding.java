/*
 * Holds the views of the twitter_item layout: an image view, a text view and an inner view with id
 * twitter_item, all under a ConstraintLayout root. The inflate overloads inflate the layout and
 * pass its root to bind, which looks the three views up by id in that order. Only when all three
 * are found does it build the binding, so the public fields are never null. The first missing id
 * ends the lookups and bind throws a NullPointerException naming it.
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

public final class TwitterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View, so the view with this id may be of any type.
   */
  @NonNull
  public final View imageViewTwitter;

  @NonNull
  public final TextView textViewTwitter;

  /**
   * Found by id below the root, so it is a separate view from getRoot() even though it has the
   * item's name.
   */
  @NonNull
  public final View twitterItem;

  private TwitterItemBinding(@NonNull ConstraintLayout rootView, @NonNull View imageViewTwitter, @NonNull TextView textViewTwitter, @NonNull View twitterItem) {
    this.rootView = rootView;
    this.imageViewTwitter = imageViewTwitter;
    this.textViewTwitter = textViewTwitter;
    this.twitterItem = twitterItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwitterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwitterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent, because attaching is left to the step
    // below.
    View root = inflater.inflate(R.layout.twitter_item, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwitterItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor; id then holds the id that was looked up
    // last and not found.
    missingId: {
      id = R.id.image_view_twitter;
      View imageViewTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTwitter == null) {
        break missingId;
      }

      id = R.id.text_view_twitter;
      TextView textViewTwitter = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwitter == null) {
        break missingId;
      }

      id = R.id.twitter_item;
      View twitterItem = ViewBindings.findChildViewById(rootView, id);
      if (twitterItem == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the layout's root is
      // another type.
      return new TwitterItemBinding((ConstraintLayout) rootView, imageViewTwitter, textViewTwitter, twitterItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
