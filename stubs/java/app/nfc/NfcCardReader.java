// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls. It talks to the card through android.nfc.tech.IsoDep.
package app.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import app.eticket.common.datatypes.Bytes;

import java.io.IOException;
import java.util.Arrays;

import paging.ResponseApdu;

/** An open ISO-DEP connection to a card; the caller closes {@link #isoDep}. */
public class NfcCardReader {
  public static final int TIMEOUT_MILLIS = 2000;
  /** Upper bound on GET RESPONSE rounds for one command. */
  private static final int MAX_PAGES = 64;

  public IsoDep isoDep;
  public String[] techList;

  /** Connects to the tag; throws IOException if it has no ISO-DEP or the connection fails. */
  public NfcCardReader(final Tag tag) throws IOException {
    this.techList = tag.getTechList();
    this.isoDep = IsoDep.get(tag);
    if (this.isoDep == null) {
      throw new IOException("tag has no IsoDep: " + Arrays.toString(this.techList));
    }
    this.isoDep.connect();
    this.isoDep.setTimeout(TIMEOUT_MILLIS);
  }

  /** Sends one command APDU and returns the answer as it came. */
  public ResponseApdu sendCommand(final Bytes command) throws IOException {
    return new ResponseApdu(transceive(command));
  }

  /**
   * Sends a command and collects the whole answer: on 6C xx the command is sent again with Le = xx,
   * on 61 xx GET RESPONSE (00 C0 00 00 xx) fetches the next page. Returns all data followed by the
   * last status word.
   */
  public Bytes readCard(final Bytes command) throws IOException {
    Bytes answer = transceive(command);
    if ((sw1(answer) == 0x6C) && (command.length() > 4)) {
      final byte[] again = command.toArray().clone();
      again[again.length - 1] = answer.get(answer.length() - 1);
      answer = transceive(new Bytes(again));
    }
    Bytes collected = new Bytes(new byte[0]);
    int pages = 0;
    while ((sw1(answer) == 0x61) && (pages++ < MAX_PAGES)) {
      collected = collected.concat(Bytes.slice(answer.bytes, 0, answer.length() - 2));
      final Bytes getResponse = Bytes.from("00C0 0000").append(answer.get(answer.length() - 1));
      answer = transceive(getResponse);
    }
    return collected.concat(answer);
  }

  private Bytes transceive(final Bytes command) throws IOException {
    final byte[] answer = this.isoDep.transceive(command.toArray());
    return new Bytes(answer);
  }

  private static int sw1(final Bytes answer) {
    return (answer.length() < 2) ? -1 : (answer.get(answer.length() - 2) & 0xFF);
  }
}
