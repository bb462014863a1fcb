// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTools {
  private DateTools() {}

  /** Formats a time (milliseconds since 1970) with a SimpleDateFormat pattern, German locale, default time zone. */
  public static String a(final long millis, final String pattern) {
    return new SimpleDateFormat(pattern, Locale.GERMANY).format(new Date(millis));
  }
}
