/*
 * Binds the tutorial_item layout: a Guideline, a text view and a VideoView below a
 * ConstraintLayout root, which is also exposed as stationItem. bind checks the three child IDs in
 * order and constructs the binding only when each is found.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class TutorialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Same object as rootView, taken by casting the root instead of by lookup.
   */
  @NonNull
  public final ConstraintLayout stationItem;

  @NonNull
  public final TextView textView;

  @NonNull
  public final VideoView videoView;

  private TutorialItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout stationItem, @NonNull TextView textView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.stationItem = stationItem;
    this.textView = textView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root is what gets bound, and parent only provides
    // LayoutParams.
    View root = inflater.inflate(R.layout.tutorial_item, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts with its ID.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Cast without a null check. A root that is not a ConstraintLayout throws ClassCastException
      // here, before text_view and video_view are looked up.
      ConstraintLayout stationItem = (ConstraintLayout) rootView;

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Example: a layout lacking only video_view passes the first two checks and reports
      // R.id.video_view.
      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new TutorialItemBinding((ConstraintLayout) rootView, guideline, stationItem, textView,
          videoView);
    }
    // id never names stationItem, because that step neither sets id nor breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
