/*
 * Binds the nfc_state layout, whose root is a LinearLayout holding an ImageView, a MaterialButton
 * and two TextViews. inflate() builds the tree and delegates to bind(), which resolves the four
 * children in declaration order. It returns one instance holding them with the root, or throws a
 * NullPointerException for the first that is absent.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;

public final class NfcStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonLogin;

  @NonNull
  public final MaterialButton buttonNfc;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final TextView textViewNfc;

  private NfcStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonLogin,
      @NonNull MaterialButton buttonNfc, @NonNull TextView loginLabel,
      @NonNull TextView textViewNfc) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonNfc = buttonNfc;
    this.loginLabel = loginLabel;
    this.textViewNfc = textViewNfc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NfcStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a parent, so it is
    // neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfcStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; addView below attaches on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nfc_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfcStateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_login;
      ImageView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_nfc;
      // findChildViewById is generic, so the assignment casts the result to MaterialButton; a view
      // of another type under this ID throws ClassCastException here rather than yielding null.
      MaterialButton buttonNfc = ViewBindings.findChildViewById(rootView, id);
      if (buttonNfc == null) {
        break missingId;
      }

      id = R.id.login_label;
      TextView loginLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.text_view_nfc;
      TextView textViewNfc = ViewBindings.findChildViewById(rootView, id);
      if (textViewNfc == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is the only place that is enforced.
      return new NfcStateBinding((LinearLayout) rootView, buttonLogin, buttonNfc, loginLabel,
          textViewNfc);
    }
    // Only one missing ID is ever reported because checking stops at the first null. For example,
    // a tree lacking both login_label and text_view_nfc names login_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
