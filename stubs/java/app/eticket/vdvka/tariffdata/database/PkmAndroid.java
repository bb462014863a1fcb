// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls. The tariff data is kept in the app's files folder as
// pkm/pkm.json (format: see Pkm); its modification time is getLastUpdate().
package app.eticket.vdvka.tariffdata.database;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

/** The app's one {@link Pkm}: loads the stored file on first use, {@link #store} replaces it. */
public class PkmAndroid extends Pkm {
  private static final String TAG = "PkmAndroid";
  private static PkmAndroid instance;

  private final File file;

  private PkmAndroid(final Context context) {
    this.file = new File(new File(context.getFilesDir(), "pkm"), "pkm.json");
    if (this.file.isFile()) {
      try {
        load(new String(Files.readAllBytes(this.file.toPath()), StandardCharsets.UTF_8), new Date(this.file.lastModified()));
      } catch (final IOException | JSONException e) {
        Log.e(TAG, "stored tariff data unreadable", e);
      }
    }
  }

  public static synchronized PkmAndroid getInstance(final Context context) {
    if (instance == null) {
      instance = new PkmAndroid(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Checks and loads new tariff data, then writes it for the next start. Invalid JSON throws
   * JSONException and changes nothing.
   */
  public synchronized void store(final String json) throws JSONException, IOException {
    final Date now = new Date();
    load(json, now);
    final File dir = this.file.getParentFile();
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("cannot create " + dir);
    }
    final File tmp = new File(dir, "pkm.json.tmp");
    try (FileOutputStream out = new FileOutputStream(tmp)) {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    if (!tmp.renameTo(this.file)) {
      throw new IOException("cannot replace " + this.file);
    }
    this.file.setLastModified(now.getTime());
  }
}
