/*
 * Binds the date_time_dialog_fragment layout: close and save controls, hour, minutes and now
 * views, and a TabLayout above a ViewPager2, all under a ConstraintLayout root. inflate passes the
 * new tree to bind, which looks up the seven ids in field order and builds the binding only when
 * every one is present. The first absent id stops the search and is named in a
 * NullPointerException, so ids later in the order are not checked on that call.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.fenranex.evag.efmobil.R;

public final class DateTimeDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * imageViewClose and imageViewSave are plain View fields, usable as click targets without a
   * cast.
   */
  @NonNull
  public final View imageViewClose;

  @NonNull
  public final View imageViewSave;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * textViewHour, textViewMinutes and textViewNow are typed View, so only View methods such as
   * setOnClickListener or setVisibility are available on them without a cast.
   */
  @NonNull
  public final View textViewHour;

  @NonNull
  public final View textViewMinutes;

  @NonNull
  public final View textViewNow;

  /**
   * This binding only finds viewPager; giving it an adapter and wiring it to tabLayout is up to
   * the caller.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private DateTimeDialogFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View imageViewClose, @NonNull View imageViewSave, @NonNull TabLayout tabLayout, @NonNull View textViewHour, @NonNull View textViewMinutes, @NonNull View textViewNow, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.imageViewSave = imageViewSave;
    this.tabLayout = tabLayout;
    this.textViewHour = textViewHour;
    this.textViewMinutes = textViewMinutes;
    this.textViewNow = textViewNow;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the new tree; only the addView below attaches it, and only when
    // asked to.
    View root = inflater.inflate(R.layout.date_time_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_close;
      View imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_save;
      View imageViewSave = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSave == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_view_hour;
      View textViewHour = ViewBindings.findChildViewById(rootView, id);
      if (textViewHour == null) {
        break missingId;
      }

      id = R.id.text_view_minutes;
      View textViewMinutes = ViewBindings.findChildViewById(rootView, id);
      if (textViewMinutes == null) {
        break missingId;
      }

      id = R.id.text_view_now;
      View textViewNow = ViewBindings.findChildViewById(rootView, id);
      if (textViewNow == null) {
        break missingId;
      }

      // viewPager is the last lookup, so it is reported missing only when all six views before it
      // were found.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DateTimeDialogFragmentBinding((ConstraintLayout) rootView, imageViewClose, imageViewSave, tabLayout, textViewHour, textViewMinutes, textViewNow, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
