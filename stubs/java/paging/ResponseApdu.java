// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package paging;

import app.eticket.common.datatypes.Bytes;

/** A card's answer to one command: data followed by the two status-word bytes SW1 SW2. */
public class ResponseApdu {
  /** 90 00: done. */
  public static final Bytes SW_OK = Bytes.from("9000");
  /** 61 xx: xx more bytes wait for GET RESPONSE; compare the first byte only. */
  public static final Bytes SW_MORE_DATA = Bytes.from("6100");
  /** 6A 82: application (file) not found, so this is no VDV-KA card. */
  public static final Bytes SW_UNKNOWN_CARD = Bytes.from("6A82");
  /** 62 82: end of data reached before Le bytes. */
  public static final Bytes SW_IGNORED_1 = Bytes.from("6282");
  /** 6A 83: record not found. */
  public static final Bytes SW_IGNORED_2 = Bytes.from("6A83");
  /** 6A 88: referenced data not found. */
  public static final Bytes SW_IGNORED_3 = Bytes.from("6A88");

  /** Everything before the status word (all of it if the answer is shorter than 2 bytes). */
  public Bytes data;
  /** The last two bytes; null if the answer is shorter than 2 bytes. */
  public Bytes statusWord;

  public ResponseApdu(final Bytes raw) {
    final byte[] b = (raw == null) ? new byte[0] : raw.bytes;
    if (b.length < 2) {
      this.data = new Bytes(b.clone());
      this.statusWord = null;
    } else {
      this.data = Bytes.slice(b, 0, b.length - 2);
      this.statusWord = Bytes.slice(b, b.length - 2, 2);
    }
  }

  public boolean isSuccess() {
    return SW_OK.equals(this.statusWord);
  }

  @Override
  public String toString() {
    return "data=" + this.data + " SW=" + this.statusWord;
  }
}
