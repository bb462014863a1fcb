/*
 * Gives the initial_settings_fragment layout typed access to its views: inflate builds the tree
 * and passes its root to bind, which looks up twenty-five required views below the root and hands
 * them, with the root, to the private constructor. Lookups stop at the first missing id and throw,
 * so a binding is only ever built with every field set. The fields are final and set once, so each
 * binding stays tied to the tree it was bound to; the push and tracking blocks each expose a
 * layout, title, description, switch and switch label.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class InitialSettingsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received as
   * rootView, so every other field sits somewhere beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final View bottomViewBackground;

  @NonNull
  public final TextView buttonAccept;

  @NonNull
  public final TextView destinationPicker;

  @NonNull
  public final TextView pushDescription;

  /**
   * bind looks up the push title, description, switch and switch text from the root, not from this
   * layout, so it does not check that they sit inside it.
   */
  @NonNull
  public final ConstraintLayout pushLayout;

  @NonNull
  public final View pushSeparator;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final TextView pushSwitchText;

  @NonNull
  public final TextView pushTitle;

  /**
   * The root is a ConstraintLayout, not this ScrollView; getRoot never returns scrollParent, so
   * code that needs the scrolling container must use this field.
   */
  @NonNull
  public final ScrollView scrollParent;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatImageView settingsIcon;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final TextView startDescription;

  @NonNull
  public final ConstraintLayout startScreenLayout;

  @NonNull
  public final TextView startTitle;

  @NonNull
  public final TextView trackingDescription;

  @NonNull
  public final AppCompatImageView trackingIcon;

  /**
   * Same shape as pushLayout: its title, description, icon, switch and switch text are separate
   * fields found from the root.
   */
  @NonNull
  public final ConstraintLayout trackingLayout;

  @NonNull
  public final SwitchCompat trackingSwitch;

  @NonNull
  public final TextView trackingSwitchText;

  @NonNull
  public final TextView trackingTitle;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so instances come only from bind; the parameter order must match the argument list at
   * the end of bind, since many parameters share a type and a swap would compile yet bind the
   * wrong views.
   */
  private InitialSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull View bottomSeparator,
      @NonNull View bottomViewBackground, @NonNull TextView buttonAccept,
      @NonNull TextView destinationPicker, @NonNull TextView pushDescription,
      @NonNull ConstraintLayout pushLayout, @NonNull View pushSeparator,
      @NonNull SwitchCompat pushSwitch, @NonNull TextView pushSwitchText,
      @NonNull TextView pushTitle, @NonNull ScrollView scrollParent, @NonNull View separator,
      @NonNull AppCompatImageView settingsIcon, @NonNull TextView settingsTitle,
      @NonNull TextView startDescription, @NonNull ConstraintLayout startScreenLayout,
      @NonNull TextView startTitle, @NonNull TextView trackingDescription,
      @NonNull AppCompatImageView trackingIcon, @NonNull ConstraintLayout trackingLayout,
      @NonNull SwitchCompat trackingSwitch, @NonNull TextView trackingSwitchText,
      @NonNull TextView trackingTitle, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.bottomSeparator = bottomSeparator;
    this.bottomViewBackground = bottomViewBackground;
    this.buttonAccept = buttonAccept;
    this.destinationPicker = destinationPicker;
    this.pushDescription = pushDescription;
    this.pushLayout = pushLayout;
    this.pushSeparator = pushSeparator;
    this.pushSwitch = pushSwitch;
    this.pushSwitchText = pushSwitchText;
    this.pushTitle = pushTitle;
    this.scrollParent = scrollParent;
    this.separator = separator;
    this.settingsIcon = settingsIcon;
    this.settingsTitle = settingsTitle;
    this.startDescription = startDescription;
    this.startScreenLayout = startScreenLayout;
    this.startTitle = startTitle;
    this.trackingDescription = trackingDescription;
    this.trackingIcon = trackingIcon;
    this.trackingLayout = trackingLayout;
    this.trackingSwitch = trackingSwitch;
    this.trackingSwitchText = trackingSwitchText;
    this.trackingTitle = trackingTitle;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Returns the ConstraintLayout root rather than a plain View, a covariant return of
   * ViewBinding.getRoot, so callers get layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitialSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot derive layout params for the root, so the root's XML
    // layout_ attributes stay unapplied until some container gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitialSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only lets the inflater build matching layout params; attaching
    // stays manual, so attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.initial_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static InitialSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before looking up its view; a break skips the rest of the block with id
    // naming the first view not found.
    missingId: {
      // Checks run in alphabetical order of id, from appCompatImageView to view_separator, so if
      // several views are missing only the earliest in that order is reported.
      id = R.id.appCompatImageView;
      // findChildViewById searches the root's descendants; a view with this id but another class
      // fails with ClassCastException at this assignment rather than with the missing-view error.
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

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

      id = R.id.destination_picker;
      TextView destinationPicker = ViewBindings.findChildViewById(rootView, id);
      if (destinationPicker == null) {
        break missingId;
      }

      id = R.id.push_description;
      TextView pushDescription = ViewBindings.findChildViewById(rootView, id);
      if (pushDescription == null) {
        break missingId;
      }

      id = R.id.push_layout;
      ConstraintLayout pushLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushLayout == null) {
        break missingId;
      }

      id = R.id.push_separator;
      View pushSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pushSeparator == null) {
        break missingId;
      }

      id = R.id.push_switch;
      SwitchCompat pushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.push_switch_text;
      TextView pushSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitchText == null) {
        break missingId;
      }

      id = R.id.push_title;
      TextView pushTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushTitle == null) {
        break missingId;
      }

      id = R.id.scroll_parent;
      ScrollView scrollParent = ViewBindings.findChildViewById(rootView, id);
      if (scrollParent == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      AppCompatImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.start_description;
      TextView startDescription = ViewBindings.findChildViewById(rootView, id);
      if (startDescription == null) {
        break missingId;
      }

      id = R.id.start_screen_layout;
      ConstraintLayout startScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (startScreenLayout == null) {
        break missingId;
      }

      id = R.id.start_title;
      TextView startTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTitle == null) {
        break missingId;
      }

      id = R.id.tracking_description;
      TextView trackingDescription = ViewBindings.findChildViewById(rootView, id);
      if (trackingDescription == null) {
        break missingId;
      }

      id = R.id.tracking_icon;
      AppCompatImageView trackingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon == null) {
        break missingId;
      }

      id = R.id.tracking_layout;
      ConstraintLayout trackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackingLayout == null) {
        break missingId;
      }

      id = R.id.tracking_switch;
      SwitchCompat trackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitch == null) {
        break missingId;
      }

      id = R.id.tracking_switch_text;
      TextView trackingSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitchText == null) {
        break missingId;
      }

      id = R.id.tracking_title;
      TextView trackingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; the arguments
      // follow the constructor's parameter order exactly.
      return new InitialSettingsFragmentBinding((ConstraintLayout) rootView, appCompatImageView,
          bottomSeparator, bottomViewBackground, buttonAccept, destinationPicker, pushDescription,
          pushLayout, pushSeparator, pushSwitch, pushSwitchText, pushTitle, scrollParent, separator,
          settingsIcon, settingsTitle, startDescription, startScreenLayout, startTitle,
          trackingDescription, trackingIcon, trackingLayout, trackingSwitch, trackingSwitchText,
          trackingTitle, viewSeparator);
    }
    // Reached only via break; for example, a layout lacking push_switch but holding every earlier
    // id reports a name of the form package:id/push_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
