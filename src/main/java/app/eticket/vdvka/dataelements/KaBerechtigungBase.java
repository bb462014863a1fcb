/*
 * Shared state and parsing for entitlement elements. parseBerechtigungData walks one TLV node and
 * fills the price, price level and validity areas. It also sets the type, date and info texts held
 * by the parent classes. Each part is optional and is read only when its tag is present; otherwise
 * the defaults (-1 or null) remain.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.TlvNode;
import app.eticket.common.utils.StringTools;
import app.eticket.vdvka.datatypes.BerechtigungID;
import app.eticket.vdvka.datatypes.DateTimeCompact;
import app.eticket.vdvka.datatypes.EfmProdukt;
import app.eticket.vdvka.datatypes.Geltungsbereich;
import app.eticket.vdvka.datatypes.OrganisationID;
import app.eticket.vdvka.tariffdata.database.Pkm;

import codes.GueltigkeitsArt;
import codes.PkmStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public abstract class KaBerechtigungBase extends KaDataElementWithValidity {

    public Geltungsbereich[] geltungsbereiche;

    /**
     * A value of -1 in either field means no price node (tag 218) was present.
     */
    public int preis = -1;
    public int efmPreisstufe = -1;

    public BerechtigungID berechtigungID;

    public EfmProdukt efmProdukt;

    public KaBerechtigungBase(Bytes rohdaten, Pkm pkm) {
        super(rohdaten, pkm);
    }

    public void parseBerechtigungData(TlvNode c, DateTimeCompact start) {
        // Layout of the price node: a 3-byte unsigned price at offset 8 and the price level as an
        // unsigned byte at offset 13.
        TlvNode preisNode = c.find(218);
        if (preisNode!=null) {
            Bytes.slice(preisNode.value.bytes,0,1).toInt(false);
            preis = Bytes.slice(preisNode.value.bytes,8,3).toInt(false);
            efmPreisstufe = preisNode.value.get(13) & 0xff;
        }
        // Every direct child tagged 220 becomes one validity area, in child order. With none,
        // geltungsbereiche stays null rather than becoming an empty array.
        TlvNode geltungsbereichNodes[] = null;
        if (c.children!=null) {
            ArrayList<TlvNode> nodes = new ArrayList<TlvNode>();
            for (TlvNode child : c.children) {
                if (child.getTag() == 220) nodes.add(child);
            }
            if (nodes.size()>0) geltungsbereichNodes = nodes.toArray(new TlvNode[nodes.size()]);
        }
        if (geltungsbereichNodes!=null && geltungsbereichNodes.length>0) {
            geltungsbereiche = new Geltungsbereich[geltungsbereichNodes.length];
            for (int idx = 0; idx<geltungsbereichNodes.length; idx++) {
                Bytes raw = geltungsbereichNodes[idx].value;
                Pkm pkm = pkmData;
                Date date = start.getDate();
                Geltungsbereich bereich = new Geltungsbereich();
                bereich.pkmDatabase = pkm;
                bereich.validDate = date;
                // Area layout: byte 0 holds the code, the organisation starts at byte 1 and needs
                // at least 3 bytes, and the stop or ID data starts at byte 3.
                if (raw.length() > 0) {
                    bereich.code = raw.get(0);
                }
                if (raw.length() > 2) {
                    bereich.organisation = new OrganisationID(raw, 1, pkm, date);
                }
                if (raw.length() > 3) {
                    Bytes rest = Bytes.slice(raw.bytes, 3, raw.length() - 3);
                    // organisation 6478 stores its data in its own layout
                    if (bereich.organisation.hasOrganisationsNummer(6478)) {
                        bereich.parseIds(rest);
                    } else {
                        bereich.parseStops(rest);
                    }
                }
                // One int per segments entry, in the map's iteration order.
                bereich.pointIds = new int[bereich.segments.size()];
                int index = 0;
                for (Map.Entry<String, Bytes> entry : bereich.segments.entrySet()) {
                    bereich.pointIds[index] = entry.getValue().toInt(false);
                    index++;
                }
                geltungsbereiche[idx] = bereich;

            }
        }
        // In tag 219, byte 0 holds the validity type, which becomes typeText only for types 1 and
        // 2. Bytes 1 to 4 hold a BCD date. Example: 0x20 0x24 0x03 0x15 gives year 20*100+24 =
        // 2024 and dateText "15.03.2024".
        TlvNode efm = c.find(219);
        if (efm!=null) {
            byte artCode = efm.value.get(0);
            GueltigkeitsArt gueltigkeitsArt = new GueltigkeitsArt(artCode);
            if (gueltigkeitsArt.typ == 1 || gueltigkeitsArt.typ == 2) {
                typeText = gueltigkeitsArt.toString();
            }
            Bytes.slice(efm.value.bytes,1,4);
            int gueltigAbJahr = Bytes.bcdToInt(efm.value.get(1)) * 100 + Bytes.bcdToInt(efm.value.get(2));
            int gueltigAbMonat = Bytes.bcdToInt(efm.value.get(3));
            int gueltigAbTag = Bytes.bcdToInt(efm.value.get(4));
            String gueltigAbDatum = "Keine Angabe";
            if (gueltigAbJahr == 0 && gueltigAbMonat == 0 && gueltigAbTag == 0) gueltigAbDatum = "Keine Angabe";
            else {
                gueltigAbDatum = StringTools.zeroPad(gueltigAbTag, 2) + "." + StringTools.zeroPad(gueltigAbMonat, 2) + "." + StringTools.zeroPad(gueltigAbJahr, 4);
            }
            // An all-zero date leaves dateText as it was; only a date with some nonzero part
            // overwrites it.
            if (!gueltigAbDatum.equals("Keine Angabe")) {
                if (gueltigAbJahr != 0 || gueltigAbMonat != 0 || gueltigAbTag != 0) {
                    dateText = StringTools.zeroPad(gueltigAbTag, 2) + "." + StringTools.zeroPad(gueltigAbMonat, 2) + "." + StringTools.zeroPad(gueltigAbJahr, 4);
                } else {
                    dateText = "Keine Angabe";
                }
            }
            // Everything from offset 5 to the end of tag 219 is decoded as the info text.
            infoText = Bytes.slice(efm.value.bytes, 5, efm.value.length() - 5).toText();
        }
        TlvNode pkmStatusNode = c.find(215);
        if (pkmStatusNode!=null ) {
            Bytes pkmStatusBytes = pkmStatusNode.value;
            byte pkmStatusCode = pkmStatusBytes.get(0);
            new PkmStatus(pkmStatusCode);
            Bytes.slice(pkmStatusBytes.bytes, 1, pkmStatusBytes.length() - 1).toText();
        }
    }


    public Geltungsbereich[] getGeltungsbereiche() {
        return geltungsbereiche;
    }

    public BerechtigungID getBerechtigungID() {
        return berechtigungID;
    }

    public EfmProdukt getEfmProdukt() {
        return efmProdukt;
    }

    public int getEfmPreisstufe() {
        return efmPreisstufe;
    }

    public int getPreis() {
        return preis;
    }
}
