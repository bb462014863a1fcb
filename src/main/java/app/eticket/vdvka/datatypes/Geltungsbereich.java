/*
 * Splits the raw bytes of a validity area into named segments and turns them into readable names.
 * parseStops cuts optional start-stop and room-number fields, then a run of tariff-point chunks,
 * taking their width and key names from code and organisation, so those two must hold their values
 * before it runs. parseIds instead cuts a fixed row of ID fields followed by two-byte tariff
 * areas. The positional getters skip the leading entries counted by countLeadingPoints, read IDs
 * from pointIds, and resolve names through pkmDatabase using organisation and validDate.
 */
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Objekttyp Geltungsbereich
 */
public class Geltungsbereich {

	/**
	 * Insertion order is kept for the listing and for the positional lookups. Reused keys
	 * overwrite earlier entries; the data of a Bitleiste type is stored whole under one key, so
	 * segments.size() counts it once.
	 */
	public LinkedHashMap<String, Bytes> segments = new LinkedHashMap<>();
	public OrganisationID organisation;
	public byte code;
	public Pkm pkmDatabase;
	public Date validDate;
	/**
	 * Read by position in getPointNameAt and getTarifpunktNameShort, where the position is counted
	 * in entries of segments.
	 */
	public int[] pointIds;

	/**
	 * Walks bytes.a from its last element back to its first and skips zero elements. Each kept
	 * element becomes an 8-digit binary group, and each group found later is inserted in front, so
	 * the groups end up in index order: elements 0x05, 0x00, 0x81 give "00000101 10000001".
	 * All-zero data gives an empty string; a missing Bitleiste entry gives null.
	 */
	public String getBitleisteText()
	{
		Bytes bytes = segments.get("Bitleiste");
		if( bytes != null )
		{
			StringBuilder sbValue = new StringBuilder();
			for( int byteNum = bytes.a.length - 1; byteNum >= 0; --byteNum )
				if( bytes.a[byteNum] != 0 )
				{
					String text = String.format("%8s", Integer.toBinaryString(bytes.a[byteNum] & 0xFF)).replace(' ', '0');  // auf 8 Binärstellen mit führenden Nullen auffüllen
					if( sbValue.length() == 0 )
						sbValue.append(text);  // letztes Byte der Bitleiste steht rechts
					else
					{  // weitere Bytes der Bitleiste mit Leerzeichen von rechts nach links anfügen
						sbValue.insert(0, " ");
						sbValue.insert(0, text);
					}
				}
			return sbValue.toString();
		}
		else
			return null;
	}

	public final void parseStops(Bytes aBytes)
	{
		// optionale Parameter (Raumnummer etc.)
		int tariffPointIdLength;
		// Width of one tariff-point ID: code 3 gives code-1 = 2, bit 0x02 is set, so 2 bytes; code
		// 1 gives 0, so 3 bytes.
		if( organisation != null && organisation.hasOrganisationsNummer(6478) )
			tariffPointIdLength = 0;
		else if( (code - 0x01 & 0x02) == 0x02 )
			tariffPointIdLength = 2;
		else
			tariffPointIdLength = 3;
		int offset = 0;
		if( hasStartStop() && tariffPointIdLength <= aBytes.e() )  // falls Byte vorhanden
		{
			Bytes bytes = Bytes.a(aBytes.a, 0, tariffPointIdLength);
			segments.put("Starthaltestelle", bytes);
			offset += tariffPointIdLength;
		}
		// Starts after the start stop when one was stored, so the room number always follows it.
		if( hasRoomNumber() && tariffPointIdLength + offset <= aBytes.e() )
		{
			Bytes bytes = Bytes.a(aBytes.a, offset, tariffPointIdLength);
			segments.put("Raumnummer", bytes);
			offset += tariffPointIdLength;
		}

		// je nach Typ folgen eine flexible Anzahl von Flächen-Ids mit Bitleiste oder Haltestellen-Ids
		int tariffPointNumber = 1;
		while( offset < aBytes.e() )
		{
			String idType;
			if( isZielhaltestelle() )
				idType = "Zielhaltestelle-" + tariffPointNumber;
			else if( isBitleiste() )
				idType = "Bitleiste";
			else
				idType = "Flaeche-" + tariffPointNumber;

			// For codes 1 to 0x20 typeChar gives A to H, so the name replaced here is a Flaeche
			// name; with the via flag, chunk 3 becomes ÜberTP-1, chunk 4 ÜberTP-2, and so on.
			if( code <= 0x20 )
			{
				StringBuilder sb = new StringBuilder();
				if( hasViaFlag() )
				{
					switch( tariffPointNumber )
					{
						case 1:
							sb.append("VonTP");
							break;
						case 2:
							sb.append("NachTP");
							break;
						default:
							sb.append("ÜberTP-");
							sb.append(tariffPointNumber - 2);
							break;
					}
				}
				else
					sb.append("TP-").append(tariffPointNumber);
				idType = sb.toString();
			}

			// The last chunk may be shorter than the ID width, and a Bitleiste takes all remaining bytes.
			int forwardOffset = tariffPointIdLength;
			if( aBytes.e() - offset < forwardOffset || isBitleiste() )
				forwardOffset = aBytes.e() - offset;  // wenn weniger als 3 oder 2 bleiben
			Bytes bytes = Bytes.a(aBytes.a, offset, forwardOffset);
			segments.put(idType, bytes);

			offset += forwardOffset;
			tariffPointNumber++;
		}
	}

	/**
	 * Example: code 37 gives (36 >> 2) + 'A' = 'J', a Bitleiste type; 49 and 50 give 'L', and 45
	 * to 48 or above 52 give '?'.
	 */
	public static char typeChar(byte code)
	{
		if( code <= 44 ) // je vier Codes ein Typbuchstabe ab 'A'
			return (char)((code - 1 >> 2) + 'A');
		else if( code <= 48 )
			return '?';
		else if( code <= 50 )
			return 'L';
		else if( code <= 52 )
			return 'M';
		else
			return '?';
	}

	public final boolean isBitleiste()
	{
		return typeChar(code) == 'J' || typeChar(code) == 'K';
	}

	/**
	 * Example: code 17 gives 16, which has bit 0x10 set; type K (codes 41 to 44) also counts.
	 */
	public final boolean hasStartStop()
	{
		// Typen mit Start-Haltestelle
		return code < 49 && (code - 0x01 & 0x10) == 0x10 || typeChar(code) == 'K';
	}

	public final boolean isZielhaltestelle()
	{
		return typeChar(code) == 'I';
	}

	public String getRaumNummerBezeichnung()
	{
		if( pkmDatabase != null )
		{
			Bytes raumnummer = segments.get("Raumnummer");
			String name = pkmDatabase
					.buildTariffHeader(raumnummer != null ? raumnummer.a(false) : 0, organisation, validDate);
			if( name != null && !name.isEmpty() )
				return name;
		}
		return null;
	}

	public String getStarthaltestelleBezeichnung()
	{
		if( pkmDatabase != null )
		{
			Bytes halt = segments.get("Starthaltestelle");
			String name = getPointName(halt != null ? halt.a(false) : 0, 2);
			if( !name.isEmpty() )
				return name;
		}
		return null;
	}

	/**
	 * index counts from the first entry after the leading ones. Returns null when that position
	 * lies outside segments, and an empty string when it is inside but no database or name is
	 * found.
	 */
	public String getTarifpunktNameShort(int index)
	{
		int offs = countLeadingPoints();
		String name = null;
		if( segments.size() > offs && segments.size() > offs + index )
		{
			int id = pointIds[offs + index];
			if( pkmDatabase != null )
			{
				name = pkmDatabase.buildTariffReport(id, organisation, 0, validDate);
				if( name != null && !name.isEmpty() )
					return name;
			}
			name = "";
		}
		return name;
	}

	/**
	 * Each fixed field is stored only if all of its bytes remain. Example with 14 bytes: start 3,
	 * destination 3, route text 2 and fare relation 4 use 12, the 4-byte point cloud does not fit,
	 * and the last 2 bytes become Tarifgebiet-1.
	 */
	public final void parseIds(Bytes aBytes)
	{
		int offset = 0;

		// Vorverkaufs-Positionen-Ids
		if( 3 <= aBytes.e() )
		{
			Bytes bytes = Bytes.a(aBytes.a, offset, 3);
			segments.put("ID des Starts", bytes);
			offset += 3;
		}
		if( offset + 3 <= aBytes.e() )
		{
			Bytes bytes = Bytes.a(aBytes.a, offset, 3);
			segments.put("ID des Ziels", bytes);
			offset += 3;
		}
		if( offset + 2 <= aBytes.e() )
		{
			Bytes bytes = Bytes.a(aBytes.a, offset, 2);
			segments.put("ID des Wegtextes", bytes);
			offset += 2;
		}
		if( offset + 4 <= aBytes.e() )
		{
			Bytes bytes = Bytes.a(aBytes.a, offset, 4);
			segments.put("ID der Fahrscheinrelation", bytes);
			offset += 4;
		}
		if( offset + 4 <= aBytes.e() )
		{
			Bytes bytes = Bytes.a(aBytes.a, offset, 4);
			segments.put("ID der Punktwolke", bytes);
			offset += 4;
		}

		// restliche Bytes als Tarifgebiete zu je 2 Byte, nummeriert ab 1
		int gebietNummer = 0;
		// Cuts two bytes per area, with a single leftover byte kept as its own short area.
		while( offset < aBytes.e() )
		{
			int forwardOffset = 2;
			if( aBytes.e() - offset < forwardOffset )
				forwardOffset = aBytes.e() - offset;
			Bytes bytes = Bytes.a(aBytes.a, offset, forwardOffset);
			segments.put("Tarifgebiet-" + ++gebietNummer, bytes);

			offset += forwardOffset;
		}
	}

	/**
	 * Returns an empty string rather than null when there is no database or no name, so callers
	 * can test isEmpty directly.
	 */
	public final String getPointName(int id, int type)
	{
		if( pkmDatabase != null )
		{
			String name = pkmDatabase.buildFareTable(id, organisation, type, validDate);
			if( name != null && !name.isEmpty() )
				return name;
		}
		return "";
	}

	/**
	 * Counted from the type code alone; it matches what parseStops stores before its loop only
	 * when enough bytes were present.
	 */
	public int countLeadingPoints()
	{
		return (hasStartStop() ? 1 : 0) + (hasRoomNumber() ? 1 : 0);
	}

	/**
	 * Returns null when index is not below segments.size(); otherwise it looks up the ID at that
	 * position in pointIds.
	 */
	public final String getPointNameAt(int index, int type)
	{
		if( segments.size() <= index )
			return null;

		int id = pointIds[index];
		return getPointName(id, type);
	}

	/**
	 * Example: code 1 gives 0, so it has a room number; code 9 gives 8, which meets 0x28, so it
	 * has none.
	 */
	public boolean hasRoomNumber()
	{
		return code < 49 && (code - 0x01 & 0x28) == 0x00;    // Typen mit Raumnummer
	}

	/**
	 * Example: code 3 gives 2, which is clear of 0x24, so it has via points; code 5 gives 4, which
	 * is not.
	 */
	public final boolean hasViaFlag()
	{
		return code < 49 && (code - 0x01 & 0x24) == 0x00;
	}

	/**
	 * Counts every stored entry, including the start stop, the room number and the parseIds
	 * fields.
	 */
	public int getAnzahlFlaechenIds()
	{
		return segments.size();
	}

	public OrganisationID getFlaechePvOrgId()
	{
		return organisation;
	}

	/**
	 * Each entry gives one line. The default name uses type 0, Über entries prefer type 1, and
	 * stops prefer type 2, while Bitleiste and Raumnummer entries use their own texts.
	 */
	public String getListeFlaechenIdsText()
	{
		if( segments == null || segments.size() <= 0 )
			return "[leer]";
		else
		{
			StringBuilder sbValue = new StringBuilder();
			for( Map.Entry<String, Bytes> e : segments.entrySet() )
			{
				String idType = e.getKey();
				int id = e.getValue().a(false);
				String text = getPointName(id, 0);
				if( idType.startsWith("Über") )
				{
					String lokText = getPointName(id, 1);
					if( !lokText.isEmpty() )
						text = lokText;
				}
				if( idType.equals("Starthaltestelle") || idType.startsWith("Zielhaltestelle") )
				{
					String lokText = getPointName(id, 2);
					if( !lokText.isEmpty() )
						text = lokText;
				}
				if( idType.equals("Bitleiste") )
				{
					String bb = getBitleisteText();
					text = bb != null ? bb : text;
				}
				if( idType.equals("Raumnummer") )
				{
					String rn = getRaumNummerBezeichnung();
					text = rn != null ? rn : text;
				}

				// Example: ID 1234 named "Markt" under TP-1 gives "\n - TP-1: 1234 Markt"; a name
				// that already starts with "1234" is printed without the ID in front.
				if( text.isEmpty() )
					sbValue.append(String.format(Locale.GERMAN, "\n - %s: %d", idType, id));
				else if( text.startsWith(Integer.toString(id)) || idType.equals("Bitleiste") )
					sbValue.append(String.format(Locale.GERMAN, "\n - %s: %s", idType, text));
				else
					sbValue.append(String.format(Locale.GERMAN, "\n - %s: %d %s", idType, id, text));
			}
			return sbValue.toString();
		}
	}

	/**
	 * Bezeichnung des Tarifpunktes oder der Zone an der angegebenen Position
	 */
	public String getTarifpunktNameLong(int index)
	{
		int offs = countLeadingPoints();
		if( segments.size() <= offs )
			return null;
		return getPointNameAt(offs + index, 0);
	}

	public String getTarifpunktStartName()
	{
		int offs = countLeadingPoints();
		if( segments.size() <= offs )
			return null;
		return getPointNameAt(offs, 0);
	}

	public String getTarifpunktZielName()
	{
		int offs = countLeadingPoints();
		if( segments.size() <= offs + 1 )
			return null;
		return getPointNameAt(offs + 1, 0);
	}

	/**
	 * Via points start at the third position after the leading entries; each name is looked up
	 * with type 1 and followed by a space, including the last one.
	 */
	public String getViaTarifpunkteNamen()
	{
		int offs = countLeadingPoints();
		if( segments.size() <= offs + 2 )
			return null;
		StringBuilder sb = new StringBuilder();
		for( int i = offs + 2; i < segments.size(); i++ )
		{
			String name = getPointNameAt(i, 1);
			sb.append(name).append(" ");
		}
		return sb.toString();
	}
}
