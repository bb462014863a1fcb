// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls. The tariff data ("PKM") is a small JSON file:
//
// {
//   "organisations": [ {"id": 6478, "name": "EVAG"} ],
//   "products":      [ {"org": 6478, "id": 65, "name": "Abo Mobil65", "test": false} ],
//   "points":        [ {"org": 6478, "id": 101, "type": 0, "name": "Erfurt Stadtgebiet", "short": "Erfurt"} ],
//   "rooms":         [ {"org": 6478, "id": 3, "name": "Tarifraum 3"} ]
// }
//
// "org" is the organisation number (OrganisationID) that the card names with the id; point "type"
// is 0 area (Fläche), 1 via point, 2 stop; "short" and "test" are optional. Every list is optional.
package app.eticket.vdvka.tariffdata.database;

import app.eticket.vdvka.datatypes.OrganisationID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Tariff and product names for what a card holds as numbers. Empty until {@link #load} ran. */
public class Pkm {

  /** One loaded data set; replaced as a whole, so readers never see half of an update. */
  private static final class Tables {
    final Date lastUpdate;
    final Map<Integer, String> organisations;
    final Map<String, String> products;
    final Set<String> testProducts;
    final Map<String, String> points;
    final Map<String, String> pointShortNames;
    final Map<String, String> rooms;

    Tables(final Date lastUpdate, final Map<Integer, String> organisations, final Map<String, String> products, final Set<String> testProducts,
           final Map<String, String> points, final Map<String, String> pointShortNames, final Map<String, String> rooms) {
      this.lastUpdate = lastUpdate;
      this.organisations = organisations;
      this.products = products;
      this.testProducts = testProducts;
      this.points = points;
      this.pointShortNames = pointShortNames;
      this.rooms = rooms;
    }
  }

  private volatile Tables tables = new Tables(null, Collections.<Integer, String>emptyMap(), Collections.<String, String>emptyMap(),
      Collections.<String>emptySet(), Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap());

  /** When the loaded data was fetched; null while there is no tariff data. */
  public Date getLastUpdate() {
    return this.tables.lastUpdate;
  }

  /** Replaces all data with the JSON above; on a JSONException the old data stays. */
  public void load(final String json, final Date lastUpdate) throws JSONException {
    final JSONObject root = new JSONObject(json);
    final Map<Integer, String> organisations = new HashMap<>();
    final Map<String, String> products = new HashMap<>();
    final Set<String> testProducts = new HashSet<>();
    final Map<String, String> points = new HashMap<>();
    final Map<String, String> pointShortNames = new HashMap<>();
    final Map<String, String> rooms = new HashMap<>();

    JSONArray list = root.optJSONArray("organisations");
    for (int i = 0; (list != null) && (i < list.length()); i++) {
      final JSONObject o = list.getJSONObject(i);
      organisations.put(o.getInt("id"), o.getString("name"));
    }
    list = root.optJSONArray("products");
    for (int i = 0; (list != null) && (i < list.length()); i++) {
      final JSONObject o = list.getJSONObject(i);
      final String key = key(o.getInt("org"), o.getInt("id"));
      products.put(key, o.getString("name"));
      if (o.optBoolean("test", false)) {
        testProducts.add(key);
      }
    }
    list = root.optJSONArray("points");
    for (int i = 0; (list != null) && (i < list.length()); i++) {
      final JSONObject o = list.getJSONObject(i);
      final String key = key(o.getInt("org"), o.optInt("type", 0), o.getInt("id"));
      points.put(key, o.getString("name"));
      if (o.has("short")) {
        pointShortNames.put(key, o.getString("short"));
      }
    }
    list = root.optJSONArray("rooms");
    for (int i = 0; (list != null) && (i < list.length()); i++) {
      final JSONObject o = list.getJSONObject(i);
      rooms.put(key(o.getInt("org"), o.getInt("id")), o.getString("name"));
    }
    this.tables = new Tables(lastUpdate, organisations, products, testProducts, points, pointShortNames, rooms);
  }

  public String getOrganisationName(final int organisationsNummer, final Date date) {
    return this.tables.organisations.get(organisationsNummer);
  }

  public String getProductName(final int produktNummer, final int organisationsNummer, final Date date) {
    return this.tables.products.get(key(organisationsNummer, produktNummer));
  }

  public boolean isTestProduct(final int produktNummer, final int organisationsNummer, final Date date) {
    return this.tables.testProducts.contains(key(organisationsNummer, produktNummer));
  }

  /** Name of a tariff room (Raumnummer) of the organisation, or null. */
  public String buildTariffHeader(final int raum, final OrganisationID organisation, final Date date) {
    if (organisation == null) {
      return null;
    }
    return this.tables.rooms.get(key(organisation.getOrganisationsNummer(), raum));
  }

  /** Short name of a tariff point (type 0 area, 1 via, 2 stop), else its name, or null. */
  public String buildTariffReport(final int id, final OrganisationID organisation, final int type, final Date date) {
    if (organisation == null) {
      return null;
    }
    final String key = key(organisation.getOrganisationsNummer(), type, id);
    final String shortName = this.tables.pointShortNames.get(key);
    return (shortName != null) ? shortName : this.tables.points.get(key);
  }

  /** Name of a tariff point (type 0 area, 1 via, 2 stop), or null. */
  public String buildFareTable(final int id, final OrganisationID organisation, final int type, final Date date) {
    if (organisation == null) {
      return null;
    }
    return this.tables.points.get(key(organisation.getOrganisationsNummer(), type, id));
  }

  private static String key(final int... parts) {
    final StringBuilder sb = new StringBuilder();
    for (final int p : parts) {
      sb.append(p).append(':');
    }
    return sb.toString();
  }
}
