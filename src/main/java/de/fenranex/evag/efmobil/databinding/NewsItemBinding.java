/*
 * Wraps the news_item layout so its children can be reached through typed fields. inflate() builds
 * the view tree from R.layout.news_item and hands it to bind(), which can also be called on a tree
 * built elsewhere. bind() resolves the children in a fixed order. It either returns one immutable
 * instance holding the root and six public views, or throws a NullPointerException naming the
 * first child not found.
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

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ConstraintLayout newsItem;

  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout stationItem;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTime;

  private NewsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dot,
      @NonNull ConstraintLayout newsItem, @NonNull View separator,
      @NonNull ConstraintLayout stationItem, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.dot = dot;
    this.newsItem = newsItem;
    this.separator = separator;
    this.stationItem = stationItem;
    this.textViewDescription = textViewDescription;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it on request. Passing parent still
    // gives the root layout params for that container, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.news_item;
      ConstraintLayout newsItem = ViewBindings.findChildViewById(rootView, id);
      if (newsItem == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Not looked up by ID: this is the root itself, cast to ConstraintLayout, so stationItem and
      // getRoot() are the same object.
      ConstraintLayout stationItem = (ConstraintLayout) rootView;

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      return new NewsItemBinding((ConstraintLayout) rootView, dot, newsItem, separator,
          stationItem, textViewDescription, textViewTime);
    }
    // Reached only by a break. For example, if dot and news_item exist but separator does not, id
    // holds R.id.separator, the message names it, and the last two IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
