// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package codes;

/** Kind of validity of an entitlement (first byte of tag DB): who may use it. */
public class GueltigkeitsArt {
  public int typ;

  public GueltigkeitsArt(final byte code) {
    this.typ = code & 0xFF;
  }

  @Override
  public String toString() {
    switch (this.typ) {
      case 0:
        return "keine Angabe";
      case 1:
        return "persönlich, nicht übertragbar";
      case 2:
        return "übertragbar";
      default:
        return "Gültigkeitsart " + this.typ;
    }
  }
}
