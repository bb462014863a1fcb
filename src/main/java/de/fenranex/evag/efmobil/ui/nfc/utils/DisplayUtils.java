/*
 * Converts a density-independent length to physical pixels using the display metrics of the given
 * Resources.
 */
package de.fenranex.evag.efmobil.ui.nfc.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DisplayUtils {

  private DisplayUtils() {}

  public static float px(final Resources res, int dip) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics());
  }
}
