// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.Date;

/** Product of an entitlement: product number (2 bytes) and product organisation (2 bytes) from offset on, name from the tariff data. */
public class EfmProdukt {
  public final int produktNummer;
  public final OrganisationID organisation;
  /** Name from the tariff data, or null. */
  public final String name;
  /** Marked as a test product in the tariff data. */
  public final boolean test;

  public EfmProdukt(final Bytes data, final int offset, final Pkm pkm, final Date date) {
    this.produktNummer = Bytes.slice(data.bytes, offset, 2).toInt(false);
    this.organisation = new OrganisationID(data, offset + 2, pkm, date);
    final int org = this.organisation.getOrganisationsNummer();
    this.name = (pkm == null) ? null : pkm.getProductName(this.produktNummer, org, date);
    this.test = (pkm != null) && pkm.isTestProduct(this.produktNummer, org, date);
  }

  @Override
  public String toString() {
    return (this.name == null) ? "Produkt " + this.produktNummer : this.name;
  }
}
