/*
 * Binds the loading_overlay layout, whose LinearLayout root doubles as the overlay, and its single
 * ProgressBar; inflate builds the tree and bind wraps it.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class LoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingOverlay;

  @NonNull
  public final ProgressBar progressBar;

  private LoadingOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingOverlay, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    // The root view itself is the loading overlay.
    LinearLayout loadingOverlay = (LinearLayout) rootView;

    // With one required view there is no labelled block; the id is checked directly, and a miss
    // throws with a name of the form package:id/progress_bar.
    int id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and loadingOverlay are the same object, so getRoot() and loadingOverlay can be used
    // interchangeably; a root that is not a LinearLayout has already thrown ClassCastException at
    // the earlier cast.
    return new LoadingOverlayBinding((LinearLayout) rootView, loadingOverlay, progressBar);
  }
}
