// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.Date;

/** Organisation number (2 bytes, big-endian) of an issuer or product owner, with its name from the tariff data. */
public class OrganisationID {
  public final int organisationsNummer;
  /** Name from the tariff data, or null. */
  public final String name;

  public OrganisationID(final Bytes data, final int offset, final Pkm pkm, final Date date) {
    this.organisationsNummer = Bytes.slice(data.bytes, offset, 2).toInt(false);
    this.name = (pkm == null) ? null : pkm.getOrganisationName(this.organisationsNummer, date);
  }

  public int getOrganisationsNummer() {
    return this.organisationsNummer;
  }

  public boolean hasOrganisationsNummer(final int nummer) {
    return this.organisationsNummer == nummer;
  }

  @Override
  public String toString() {
    return (this.name == null) ? Integer.toString(this.organisationsNummer) : this.name + " (" + this.organisationsNummer + ")";
  }
}
