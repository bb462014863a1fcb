/*
 * A Moshi adapter for Joda DateTime. Writing uses DateTime.toString, which gives ISO-8601 text.
 * Reading accepts either a number of epoch seconds or an ISO string.
 */
package de.fenranex.evag.efmobil.ui.nfc.utils;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.ToJson;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class DateTimeJsonAdapter {
  @ToJson
  public String toJson(final DateTime dt) {
    return dt.toString();
  }

  @FromJson
  public DateTime fromJson(final JsonReader reader) {
    try {
      // A null zone makes Joda use the default time zone. For example, the number 60 becomes 60000
      // ms after the epoch.
      if (reader.peek() ==  JsonReader.Token.NUMBER) {
        // Numeric values are Unix timestamps in seconds
        return new DateTime(reader.nextLong() * 1000L, (DateTimeZone) null);
      } else if (reader.peek() ==  JsonReader.Token.STRING) {
        // The string must be in a format DateTime.parse accepts, meaning ISO-8601.
        return DateTime.parse(reader.nextString());
      } else {
        throw new JsonDataException("Unable to read token: " + reader.peek());
      }
    } catch (final Throwable e) {
      // Every failure, including parse errors and the unexpected-token exception thrown just
      // above, is rethrown as a JsonDataException that wraps the cause.
      throw new JsonDataException(e);
    }
  }
}
