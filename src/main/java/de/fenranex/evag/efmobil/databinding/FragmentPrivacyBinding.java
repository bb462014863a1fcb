/*
 * Holds the privacy screen's layout root and its single web view child. Both inflate overloads
 * reach bind, which finds and null-checks that child and is the only caller of the private
 * constructor. A missing web view raises a NullPointerException naming its ID.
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

import de.fenranex.evag.efmobil.R;
import de.fenranex.evag.efmobil.util.view.OnBottomReachedWebView;

public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OnBottomReachedWebView privacyWebView;

  private FragmentPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull OnBottomReachedWebView privacyWebView) {
    this.rootView = rootView;
    this.privacyWebView = privacyWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflated root is returned; parent, if given, only supplies
    // layout params until the manual addView below.
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // The only lookup breaks out with id set to privacy_web_view when it comes back null, so the
    // error below can name it.
    missingId: {
      id = R.id.privacy_web_view;
      OnBottomReachedWebView privacyWebView = ViewBindings.findChildViewById(rootView, id);
      if (privacyWebView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPrivacyBinding((ConstraintLayout) rootView, privacyWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
