/*
 * Binds the departures screen layout, which holds a ViewPager2 and a TabLayout, and exposes both
 * as final fields beside the root. inflate builds the tree from R.layout.departures_fragment and
 * calls bind. bind requires both children below the root and throws naming the first missing id;
 * departures_pager is checked before tab_layout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.fenranex.evag.efmobil.R;

public final class DeparturesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 departuresPager;

  @NonNull
  public final TabLayout tabLayout;

  private DeparturesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 departuresPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.departuresPager = departuresPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeparturesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeparturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws from addView after inflation.
    View root = inflater.inflate(R.layout.departures_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeparturesFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.departures_pager;
      ViewPager2 departuresPager = ViewBindings.findChildViewById(rootView, id);
      if (departuresPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups, so a root of another type passes them
      // and then fails with ClassCastException.
      return new DeparturesFragmentBinding((ConstraintLayout) rootView, departuresPager, tabLayout);
    }
    // getResourceName turns the stored int id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
