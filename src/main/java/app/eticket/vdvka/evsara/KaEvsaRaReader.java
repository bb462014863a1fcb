/*
 * Reads a contactless ticket card over ISO 7816-4 APDUs and gathers the results into one list of
 * data elements, or rebuilds the same result from stored response bytes. read() opens the
 * connection and selects the application. If the returned FCI holds provider data, it performs a
 * challenge-response read of the copy protection container. Otherwise it reads the application
 * directory and fetches one ticket per non-zero directory byte. Every failing step adds a
 * DataElementFehler to the list instead of stopping, apart from an unknown card, which ends the
 * read early. reset() must run before each pass, because all steps append to the shared elements
 * field.
 */
package app.eticket.vdvka.evsara;

import android.nfc.Tag;
import android.util.Log;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.dataelements.DataElementFehler;
import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.TlvElement;
import app.eticket.vdvka.dataelements.KaApplikationsverzeichnis;
import app.eticket.vdvka.dataelements.KaBerechtigung;
import app.eticket.vdvka.tariffdata.database.Pkm;

import evsara.EvsaRaApplication;
import evsara.EvsaRaDataError;
import evsara.EvsaRaKey;
import evsara.DataElementEvsaRa;
import app.nfc.NfcCardReader;
import app.paging.PagedList;
import paging.ResponseApdu;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * This class wraps the whole KA EvsaRa-reading procedure:
 * - select application
 * - check if there is either
 * - provider data in the FCI, then read the copy protection container
 * - or read application directory to read multiple tickets
 */
public class KaEvsaRaReader {

  /**
   * Set by reset(), so it marks the start of the latest read() or from() call.
   */
  public Date createdAt;
  /**
   * Passed to every parsed element. It may be null, which hasTariffData() reports as false.
   */
  public Pkm tariffDatabase;
  /**
   * Shared output list of the current pass. The reading steps append to it, and the result object
   * receives this list.
   */
  public ArrayList<DataElement> elements;
  /**
   * Only read() sets this. reset() leaves it alone, so from() reuses the id of the last read, or
   * null if none happened.
   */
  public Bytes tagId;
  /**
   * Only closeConnection() sets this. reset() leaves it alone, so from() reports the duration of
   * the previous read, or 0.
   */
  public long elapsedMillis;

  /**
   * Verbindung wird erst, nach dem alle auslesen geschlossen
   */
  public void closeConnection(final NfcCardReader nfcCardReader, final long timestamp, final String logTag) {
    final DataElementFehler.FailureType FAILURE_TYPE = DataElementFehler.FailureType.ClosingTag;
    try {
      if (nfcCardReader != null) {
        // A failed close becomes a ClosingTag failure element in the result rather than an
        // exception for the caller.
        nfcCardReader.isoDep.close();
      }
    } catch (final Exception e) {
      this.elements.add(this.createFailure(null, null, logTag, FAILURE_TYPE, e));
    }

    // Measured from the timestamp read() takes before opening the connection, so it covers the
    // whole card session.
    this.elapsedMillis = System.currentTimeMillis() - timestamp;
  }

  /**
   * Rebuilds a result from raw responses captured earlier, without any card I/O.
   */
  public KaEvsaRa from(final List<Bytes> elements) {
    this.reset();

    for (final Bytes element : elements) {
      // Entries that are only a two-byte status word are skipped. A more-data word is matched on
      // its first byte alone, so any second byte (the count of remaining bytes) qualifies.
      if ((element != null) && (element.length() == 2) && (element.equals(ResponseApdu.SW_OK) || Bytes.slice(element.bytes, 0, 1).equals(Bytes.slice(ResponseApdu.SW_MORE_DATA.bytes, 0, 1)) || element.equals(ResponseApdu.SW_IGNORED_1) || element.equals(ResponseApdu.SW_UNKNOWN_CARD) || element.equals(ResponseApdu.SW_IGNORED_2) || element.equals(ResponseApdu.SW_IGNORED_3))) {
        continue;
      }

      // The first byte picks the parser: 0xE0 is read as an application directory, 0xE8 as a
      // ticket entry, and anything else is dropped.
      switch (element.get(0)) {
        case (byte) 0xE0:
          final KaApplikationsverzeichnis applikationsverzeichnis = new KaApplikationsverzeichnis(element, this.tariffDatabase);
          this.elements.add(applikationsverzeichnis);
          break;
        case (byte) 0xE8:
          // The third argument is false here, whereas tickets read live from the card pass true.
          final KaBerechtigung berechtigung = new KaBerechtigung(element, this.tariffDatabase, false);
          this.elements.add(berechtigung);
          break;
        default: //NOTE: do nothing
          break;
      }
    }

    // No tech list is available without a card, so null is passed.
    return new KaEvsaRa(this.elements, this.createdAt, this.tagId, null, this.elapsedMillis);
  }

  /**
   * Read card technology-independent
   */
  public KaEvsaRa read(final Tag tag) {
    // Clears the elements of any earlier read, so each result holds only this card's data.
    this.reset();

    // Get ID
    final byte[] tagIdBytes = tag.getId();
    this.tagId = new Bytes(tagIdBytes);

    final long timestamp = System.currentTimeMillis();

    // create and open connection
    final DataElementFehler.FailureType FAILURE_TYPE_GETTING_TAG = DataElementFehler.FailureType.GettingTag;
    DataElement untypedDataElement = null;
    Bytes currentCommand = null;
    ResponseApdu currentResponse = null;
    NfcCardReader nfcCardReader = null;
    try {
      nfcCardReader = new NfcCardReader(tag);
    } catch (final Exception e) {
      this.elements.add(this.createFailure(currentCommand, currentResponse, "KaEvsaRaReader", FAILURE_TYPE_GETTING_TAG, e));
    }
    // Falls back to an empty array when the reader could not be created, so the result always has
    // a non-null tech list.
    final String[] techList = ((nfcCardReader == null) ? new String[0] : nfcCardReader.techList);


    // Select KA application and read FCI
    final DataElementFehler.FailureType FAILURE_TYPE_FCI = DataElementFehler.FailureType.ReadingFci;

    // ISO 7816-4 SELECT by name (P1 0x04) with a 12-byte name (Lc 0x0C) and Le 0x00, so the card
    // returns its FCI.
    currentCommand = Bytes.from("00A4 0400 0C D2760001354B414E4D303100 00");
    try {
      currentResponse = nfcCardReader.sendCommand(currentCommand);
      if (currentResponse.isSuccess()) {
        untypedDataElement = new EvsaRaApplication(currentResponse.data, nfcCardReader.techList);
      } else {
        DataElementFehler.FailureType failureType = FAILURE_TYPE_FCI;
        // Only this status word is turned into UnknownEvsaRa. The early return below depends on
        // that type.
        if ((currentResponse.statusWord != null) && currentResponse.statusWord.equals(ResponseApdu.SW_UNKNOWN_CARD)) {
          failureType = DataElementFehler.FailureType.UnknownEvsaRa;
        }
        untypedDataElement = this.createFailure(currentCommand, currentResponse, "KaEvsaRaReader", failureType, null);
      }
    } catch (final Exception e) {
      untypedDataElement = this.createFailure(currentCommand, currentResponse, "KaEvsaRaReader", FAILURE_TYPE_FCI, e);
    }

    // check whether an Unknown Card could be found and cancel if case is true
    if (untypedDataElement instanceof DataElementFehler) {
      final DataElementFehler dataElementFehler = (DataElementFehler) untypedDataElement;
      // An unknown card stops the read here: the failure is recorded, the connection is closed and
      // no further commands are sent.
      if (dataElementFehler.getFailureType() == DataElementFehler.FailureType.UnknownEvsaRa) {
        this.elements.add(dataElementFehler);
        this.closeConnection(nfcCardReader, timestamp, "KaEvsaRaReader");
        return new KaEvsaRa(this.elements, this.createdAt, tagId, nfcCardReader.techList, this.elapsedMillis);
      }
      this.elements.add(dataElementFehler);
    }

    DataElement bereitsGelesen;
    if (untypedDataElement instanceof EvsaRaApplication) {
      // Information wegschreiben
      this.elements.add(untypedDataElement);

      final EvsaRaApplication application = (EvsaRaApplication) untypedDataElement;

      // Walks the FCI tree down to tag 0xA5 and then to its child 0x61. A missing node anywhere
      // along the way gives null.
      final TlvElement fciIssuerDiscretionaryData = (application.rootTlv == null) ? null : application.rootTlv.getChild(0xA5);
      final TlvElement provider = (fciIssuerDiscretionaryData == null) ? null : fciIssuerDiscretionaryData.getChild(0x61);
      // A non-null string means provider data exists, and that decides the branch below. OrgID is
      // grouped in German style, so 1234567 is shown as "1.234.567".
      final String asString = (provider == null) ? null : "OrgID: " + ((provider.getChild(0x4D) == null) ? "null" : String.format(Locale.GERMAN, "%,d", provider.getChild(0x4D).value.toInt(false))) + "\nAppProviderVersion: " + ((provider.getChild(0x81) == null) ? "null" : provider.getChild(0x81).value.asString()) + "\nSpecVersion: " + ((provider.getChild(0x82) == null) ? "null" : provider.getChild(0x82).value.asString()) + "\nCapabilityProfileVersion: " + ((provider.getChild(0x83) == null) ? "null" : provider.getChild(0x83).value.asString());

      if (asString != null) {
        // Read Copy Protection Container
        final DataElementFehler.FailureType FAILURE_TYPE_COPY_PROTECTION = DataElementFehler.FailureType.ReadingCopyProtectionContainer;
        // Without a reader the step is skipped, and a null entry is added to the list.
        if (nfcCardReader != null) {
          // Challenge length
          final int length = 16;

          // Calculate random challenge data (a nonce = a number used once)
          final Random r = new SecureRandom();
          final byte[] nonce = new byte[length];
          for (int i = 0; i < length; i++) {
            // nextInt(256) yields 0 to 255, and the cast maps these onto the signed byte range, so
            // 200 becomes -56.
            nonce[i] = (byte) r.nextInt(256);
          }

          // ISO 7816-4 INTERNAL AUTHENTICATE: 4 header bytes, Lc 0x10, the 16 nonce bytes and Le
          // 0x00, 22 bytes in all.
          currentCommand = Bytes.from("0088 0000").append((byte) length).concat(new Bytes(nonce)).append((byte) 0);

          currentResponse = null;
          try {
            currentResponse = nfcCardReader.sendCommand(currentCommand);
            // fetch remaining data as long as the card signals more data
            while ((currentResponse.statusWord != null) && Bytes.slice(currentResponse.statusWord.bytes, 0, 1).equals(Bytes.slice(ResponseApdu.SW_MORE_DATA.bytes, 0, 1))) {
              currentCommand = Bytes.from("00C0 0000 00");
              final ResponseApdu moreDataResponse = nfcCardReader.sendCommand(currentCommand);
              currentResponse = new ResponseApdu(currentResponse.data.concat(moreDataResponse.data).concat(moreDataResponse.statusWord));
            }

            if (currentResponse.isSuccess()) {
              bereitsGelesen = new EvsaRaKey(currentResponse.data, this.tariffDatabase);
            } else {
              bereitsGelesen = this.createFailure(currentCommand, currentResponse, "KaEvsaRaReader", FAILURE_TYPE_COPY_PROTECTION, null);
            }
          } catch (final Exception e) {
            bereitsGelesen = this.createFailure(currentCommand, currentResponse, "KaEvsaRaReader", FAILURE_TYPE_COPY_PROTECTION, e);
          }
        } else {
          bereitsGelesen = null;
        }
        this.elements.add(bereitsGelesen);

        this.closeConnection(nfcCardReader, timestamp, "KaEvsaRaReader");

        // This branch returns right after the copy protection read, so the directory and ticket
        // reads below never run for such cards.
        return new DataElementEvsaRa(this.elements, this.createdAt, tagId, techList, this.elapsedMillis);
      }

      // read Application Directory
      if (nfcCardReader == null) {
        bereitsGelesen = null;
      } else {
        final DataElementFehler.FailureType FAILURE_TYPE_OPEN_VERZEICHNIS = DataElementFehler.FailureType.ReadingAppDir;
        // Selects the same application name again, this time with P2 0x0C. The data returned is
        // parsed as the application directory.
        currentCommand = Bytes.from("00A4 040C 0C D2760001354B414E4D303100 00");
        currentResponse = null;
        try {
          currentResponse = nfcCardReader.sendCommand(currentCommand);
          if (currentResponse.isSuccess()) {
            bereitsGelesen = new KaApplikationsverzeichnis(currentResponse.data, this.tariffDatabase);
          } else {
            final DataElementFehler.FailureType failureType;
            if ((currentResponse.statusWord != null) && currentResponse.statusWord.equals(ResponseApdu.SW_UNKNOWN_CARD)) {
              failureType = DataElementFehler.FailureType.UnknownEvsaRa;
            } else {
              failureType = FAILURE_TYPE_OPEN_VERZEICHNIS;
            }
            bereitsGelesen = this.createFailure(currentCommand, currentResponse, "KaEvsaRaReader", failureType, null);
          }
        } catch (final Exception e) {
          bereitsGelesen = this.createFailure(currentCommand, currentResponse, "KaEvsaRaReader", FAILURE_TYPE_OPEN_VERZEICHNIS, e);
        }
      }
      this.elements.add(bereitsGelesen);

      // Read KA-Tickets/Berechtigung
      if (bereitsGelesen instanceof KaApplikationsverzeichnis) {
        final KaApplikationsverzeichnis applikationsverzeichnis = (KaApplikationsverzeichnis) bereitsGelesen;
        if ((applikationsverzeichnis != null) && (applikationsverzeichnis.getVerzeichnisBytes() != null)) {
          // Each non-zero byte of the directory becomes one ticket request. Zero bytes are
          // skipped.
          for (byte currentByte : applikationsverzeichnis.getVerzeichnisBytes().bytes) {
            if (currentByte == 0) {
              continue;
            }

            final Pkm currentTarifdatenbank = this.tariffDatabase;
            final DataElementFehler.FailureType FAILURE_TYPE_CARD_BERECHTIGUNG = DataElementFehler.FailureType.ReadingTickets;

            // GET DATA command. The current directory byte and a trailing Le of 0 are meant to
            // follow the fixed header.
            currentCommand = Bytes.from("00CA 01F0 02 E8");
            currentCommand.append(currentByte);
            currentCommand.append((byte) 0);

            DataElement temp;
            currentResponse = null;
            try {
              // readCard's output is wrapped in a PagedList, and its success check and data are
              // used like a single response.
              currentResponse = new PagedList(nfcCardReader.readCard(currentCommand));
              if (currentResponse.isSuccess()) {
                temp = new KaBerechtigung(currentResponse.data, currentTarifdatenbank, true);
              } else {
                // A status other than success is routed into the catch block, so it is recorded as
                // a ReadingTickets failure together with the response.
                throw new Exception("ReturnCode is NOT Ok!");
              }
            } catch (final Exception e) {
              temp = this.createFailure(currentCommand, currentResponse, "KaEvsaRaReader", FAILURE_TYPE_CARD_BERECHTIGUNG, e);
            }

            // An EvsaRaDataError is kept only if its data is longer than 20 bytes. Every other
            // element is always kept.
            if (!(temp instanceof EvsaRaDataError) || (temp.data.length() > 20)) {
              elements.add(temp);
            }
          }
        }
      }
    }

    // Reached after the directory path, and also when the select failed with a type other than
    // UnknownEvsaRa.
    this.closeConnection(nfcCardReader, timestamp, "KaEvsaRaReader");

    return new KaEvsaRa(this.elements, this.createdAt, tagId, techList, this.elapsedMillis);
  }

  public KaEvsaRaReader(final Pkm tariffDatabase) {
    this.tariffDatabase = tariffDatabase;
    // Ensures elements is non-null even before the first read() or from() call.
    this.reset();
  }

  public DataElementFehler createFailure(final Bytes currentCommand, final ResponseApdu currentResponse, final String logTag, final DataElementFehler.FailureType failureType, final Exception e) {
    // The response text is included only when one exists, for example " - response: …" framed by
    // newlines. Otherwise it is an empty string.
    final String responseString = ((currentResponse == null) ? "" : "\n - response: " + currentResponse + "\n");
    Log.e(logTag, failureType + responseString, e);
    // Also logs the failure at error level under logTag, then returns the element for the caller
    // to add. It does not add it itself.
    return new DataElementFehler(currentCommand, failureType, e, responseString);
  }

  public void reset() {
    // A new list replaces the old one instead of clearing it, so a result built earlier keeps its
    // own elements.
    this.createdAt = new Date();
    this.elements = new ArrayList<>();
  }

  /**
   * Tariff-Data are indicated with {@code Pkm#getLastUpdate} != null
   *
   * @return true if there are tariff data stored
   */
  public boolean hasTariffData() {
    // Both a database and a recorded last update are required, so a database that was never
    // updated counts as having no tariff data.
    return (this.tariffDatabase != null) && (this.tariffDatabase.getLastUpdate() != null);
  }
}
