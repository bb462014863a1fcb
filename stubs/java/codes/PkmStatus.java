// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package codes;

/** Status code of the tariff data an entitlement was sold with (first byte of tag D7). */
public class PkmStatus {
  public int code;

  public PkmStatus(final byte code) {
    this.code = code & 0xFF;
  }

  @Override
  public String toString() {
    return "PKM-Status " + this.code;
  }
}
