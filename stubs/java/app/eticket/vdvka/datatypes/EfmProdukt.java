// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.Date;

/**
 * Product of an entitlement: product number (2 bytes) and product organisation (2 bytes) from
 * offset on. Name and test mark are looked up in the tariff data when asked, so a card read before
 * the tariff data arrived shows the names once it is there.
 */
public class EfmProdukt {
  public final int produktNummer;
  public final OrganisationID organisation;
  private final Pkm pkm;
  private final Date date;

  public EfmProdukt(final Bytes data, final int offset, final Pkm pkm, final Date date) {
    this.produktNummer = Bytes.slice(data.bytes, offset, 2).toInt(false);
    this.organisation = new OrganisationID(data, offset + 2, pkm, date);
    this.pkm = pkm;
    this.date = date;
  }

  /** Name from the tariff data, or null. */
  public String getName() {
    return (this.pkm == null) ? null : this.pkm.getProductName(this.produktNummer, this.organisation.getOrganisationsNummer(), this.date);
  }

  /** Marked as a test product in the tariff data. */
  public boolean getTest() {
    return (this.pkm != null) && this.pkm.isTestProduct(this.produktNummer, this.organisation.getOrganisationsNummer(), this.date);
  }

  @Override
  public String toString() {
    final String name = getName();
    return (name == null) ? "Produkt " + this.produktNummer : name;
  }
}
