/*
 * Binds the first-time privacy layout: a ConstraintLayout root with a background view, an accept
 * control and a web view, each required. bind looks them up in order and throws at the first
 * absent one, reporting its resource name. Both inflate overloads route through bind, and only
 * bind reaches the private constructor, so all fields are non-null.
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
import de.fenranex.evag.efmobil.util.view.OnBottomReachedWebView;

public final class FragmentPrivacyInitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomViewBackground;

  /**
   * Held as a TextView; a view at button_accept that is not a TextView or subclass fails the cast
   * in bind with ClassCastException.
   */
  @NonNull
  public final TextView buttonAccept;

  @NonNull
  public final OnBottomReachedWebView privacyWebView;

  private FragmentPrivacyInitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomViewBackground, @NonNull TextView buttonAccept,
      @NonNull OnBottomReachedWebView privacyWebView) {
    this.rootView = rootView;
    this.bottomViewBackground = bottomViewBackground;
    this.buttonAccept = buttonAccept;
    this.privacyWebView = privacyWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not parent, is returned; parent may be null
    // here.
    View root = inflater.inflate(R.layout.fragment_privacy_initial, parent, false);
    // Attaching needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyInitialBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Each lookup that returns null breaks out with id set to that view's ID, so the code after
    // the block names the culprit. The order is bottom_view_background, button_accept,
    // privacy_web_view, and only the first miss is reported.
    missingId: {
      id = R.id.bottom_view_background;
      View bottomViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewBackground == null) {
        break missingId;
      }

      id = R.id.button_accept;
      TextView buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.privacy_web_view;
      OnBottomReachedWebView privacyWebView = ViewBindings.findChildViewById(rootView, id);
      if (privacyWebView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentPrivacyInitialBinding((ConstraintLayout) rootView, bottomViewBackground,
          buttonAccept, privacyWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
