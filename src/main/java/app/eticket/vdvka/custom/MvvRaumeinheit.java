/*
 * Turns a validity-area bit string into a German label for MVV display. The constructor removes
 * the spaces from the Geltungsbereich bit text and stores the display type. toString branches on
 * that type: zones are named by fully set four-bit groups, rings by the span from the first to the
 * last '1', and rooms by exact whole-code patterns. Any other type falls back to a numbered zone
 * range.
 */
package app.eticket.vdvka.custom;

import app.eticket.vdvka.datatypes.Geltungsbereich;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Raumeinheit
 *
 *     Weisse Zone   (Bit 1-4)
 *
 *     Grüne Zone   (Bit 5-8).
 *
 *     Gelbe Zone   (Bit 9-12)
 *
 *     Rote Zone   (Bit 13-16)
 *
 */
public class MvvRaumeinheit {
    public String zoneCode;
    public int type; // 0 = Zonen, 1 = Ringe, 2 = Räume

    @Override
    public String toString() {
        if (type == 0) {
            if (zoneCode == null) {
                return "Keine Zone";
            }
            ArrayList<String> zoneNames = new ArrayList<String>();
            if (zoneCode.startsWith("1111")) zoneNames.add("Weiße");
            // A group counts only when all four of its bits are 1, so "11110000" gives only
            // "Weiße". The length checks keep substring from throwing on shorter codes.
            if (zoneCode.length()>=8 && zoneCode.substring(4, 8).equals("1111")) zoneNames.add("Grüne");
            if (zoneCode.length()>=12 && zoneCode.substring(8, 12).equals("1111")) zoneNames.add("Gelbe");
            if (zoneCode.length()>=16 && zoneCode.substring(12, 16).equals("1111")) zoneNames.add("Rote");
            if (zoneNames.size()==0) return "undefiniert";
            StringBuilder s = new StringBuilder();
            int c = 0;
            // Joins the names in German list style: with three names, the loop gives "Weiße, Grüne
            // und Gelbe Zone".
            for (String x: zoneNames) {
                if (c>0 && c<zoneNames.size()-1) s.append(", ");
                if (c>0 && c==zoneNames.size()-1) s.append(" und ");
                s.append(x);
                c++;
            }
            s.append(" Zone");
            return s.toString();

        } else if (type == 1){
            if (zoneCode == null) {
                return "Keine Ringe";
            }
            // The span uses only the first and last '1', counted from 1, and bits in between are
            // ignored: "0011100" gives s=2 and e=4, so the result is "Ring 3 bis 5".
            int s = zoneCode.indexOf('1');
            int e = zoneCode.lastIndexOf('1');
            if (s<0 || e<0) {
                return "undefiniert";
            }
            if (s==e) {
                String str = String.format(
                    Locale.GERMANY,
                    "Ring %d",
                    s + 1
                );
                return str;
            }
            else {
                String str = String.format(
                    Locale.GERMANY,
                    "Ring %d bis %d",
                    s + 1, e + 1
                );
                return str;
            }
        } else if (type == 2){
            if (zoneCode == null) {
                return "Kein Raum";
            }
            String ret = null;
            // Only an exact match on the whole code is accepted, so any other length or pattern
            // gives "undefiniert".
            switch (zoneCode) {
                case "0000111111111111":
                    ret = "Außenraum";
                    break;
                case "11110000":
                    ret = "Innenraum";
                    break;
                case "11111111":
                    ret = "München XXL";
                    break;
                case "1111111111111111":
                    ret = "Gesamtnetz";
                    break;
                default:
                    ret = "undefiniert";
                    break;
            }
            return ret;
        }
        // This fallback serves any type other than 0, 1 or 2. Index 0 shows as "M", and other
        // indices print zero-based: "1100" gives "Zonen M-1" and "0110" gives "Zonen 1-2".
        if (zoneCode==null) return "Keine Zone";
        int s = zoneCode.indexOf('1');
        int e = zoneCode.lastIndexOf('1');
        if (s<0 || e<0) return "undefiniert";
        StringBuilder st = new StringBuilder();
        st.append(s==e ? "Zone ":"Zonen ");
        st.append(s==0? "M" : Integer.toString(s));
        if (e>s) st.append("-").append(e);
        return st.toString();
    }


    public MvvRaumeinheit(Geltungsbereich geltungsbereich, int type) {
        String s = geltungsbereich.getBitleisteText();
        // With the spaces removed, string positions equal bit positions. A null text keeps
        // zoneCode null, which toString reports as no zone, ring or room.
        this.zoneCode = s!=null ? s.replace(" ", ""):null;
        this.type = type;
    }
}
