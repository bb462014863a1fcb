/*
 * Gives the NFC screen typed access to eleven named views plus the root. bind searches ten ids
 * below the root and takes rootLayout from the root itself, so rootView and rootLayout are one
 * object. A missing view stops the search at once, and bind throws with that view's resource name.
 * Otherwise every final field is set and non-null, so the activity reaches the list, images,
 * progress bar and text views without null checks.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

/**
 * Binding for activity_nfc. The root carries the id root_layout, so it is also exposed as
 * rootLayout; the card-info views are found inside layout_card_info.
 */
public final class ActivityNfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView aboDetailsRecyclerView;

  /**
   * Typed here as ImageButton, while the back_button in activity_main binds as an ImageView.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageViewQr;

  @NonNull
  public final LinearLayout layoutCardInfo;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView, reachable under its layout id as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textViewCardId;

  @NonNull
  public final TextView textViewCardValidity;

  @NonNull
  public final TextView textViewNfcError;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * Private; only bind builds instances, after every lookup has succeeded.
   */
  private ActivityNfcBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView aboDetailsRecyclerView, @NonNull ImageButton backButton,
      @NonNull ImageView imageViewLogo, @NonNull ImageView imageViewQr,
      @NonNull LinearLayout layoutCardInfo, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rootLayout, @NonNull TextView textViewCardId,
      @NonNull TextView textViewCardValidity, @NonNull TextView textViewNfcError,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.aboDetailsRecyclerView = aboDetailsRecyclerView;
    this.backButton = backButton;
    this.imageViewLogo = imageViewLogo;
    this.imageViewQr = imageViewQr;
    this.layoutCardInfo = layoutCardInfo;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.textViewCardId = textViewCardId;
    this.textViewCardValidity = textViewCardValidity;
    this.textViewNfcError = textViewNfcError;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens with addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcBinding bind(@NonNull View rootView) {
    // Lookups run in id order; the first missing view is named in the exception.
    int id;
    // A break out of this labelled block skips the return, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.abo_details_recycler_view;
      RecyclerView aboDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (aboDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.image_view_qr;
      ImageView imageViewQr = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQr == null) {
        break missingId;
      }

      id = R.id.layout_card_info;
      LinearLayout layoutCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardInfo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself is root_layout; the search covers descendants only, so it is a cast.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // If the root is not a LinearLayout, the cast above has already thrown ClassCastException
      // rather than the missing-view exception.
      id = R.id.text_view_card_id;
      TextView textViewCardId = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardId == null) {
        break missingId;
      }

      id = R.id.text_view_card_validity;
      TextView textViewCardValidity = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardValidity == null) {
        break missingId;
      }

      id = R.id.text_view_nfc_error;
      TextView textViewNfcError = ViewBindings.findChildViewById(rootView, id);
      if (textViewNfcError == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text_view;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // rootView is cast again here, so the same object fills both rootView and rootLayout.
      return new ActivityNfcBinding((LinearLayout) rootView, aboDetailsRecyclerView, backButton,
          imageViewLogo, imageViewQr, layoutCardInfo, progressBar, rootLayout, textViewCardId,
          textViewCardValidity, textViewNfcError, toolbarTitleTextView);
    }
    // getResourceName gives package:type/name for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
