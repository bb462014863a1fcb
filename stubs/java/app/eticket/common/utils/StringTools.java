// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.common.utils;

public final class StringTools {
  private StringTools() {}

  /** Decimal digits of value, left-padded with zeros to width: zeroPad(7, 2) = "07". */
  public static String zeroPad(final int value, final int width) {
    final StringBuilder sb = new StringBuilder(Integer.toString(value));
    while (sb.length() < width) {
      sb.insert(0, '0');
    }
    return sb.toString();
  }
}
