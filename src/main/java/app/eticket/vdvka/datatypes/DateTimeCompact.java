package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.utils.DateTools;

import java.util.Calendar;
import java.util.Date;

/**
 * Kompakter Daten- und Zeittyp (erzeugt einen Millis-Long-Wert)
 */
public class DateTimeCompact {

	public long millis;
	public int dateWord;
	public int timeWord;

	public DateTimeCompact(Bytes bytes, int offset)
	{
		this(bytes.a(), offset);
	}

	public DateTimeCompact(byte[] arrayOfBytes, int offset)
	{
		Bytes.a(arrayOfBytes, offset, 4);
		// Zeitpunkt Byte 0 und 1: Datum

		int date = (arrayOfBytes[offset + 0] & 0xFF) << 8 | arrayOfBytes[offset + 1] & 0xFF;
		dateWord = date;

		// Zeitpunkt Byte 2 und 3: Uhrzeit im 24-Stunden-Format

		int time = (arrayOfBytes[offset + 2] & 0xFF) << 8 | arrayOfBytes[offset + 3] & 0xFF;
		timeWord = time;

		// The instance starts at the current time, and clear() resets every field including
		// milliseconds, so only the decoded fields end up in millis.
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.clear();

		// Jahr: Bit 0 bis 6, mit 1990 = 0, 2117 = 127
		int digitalesJahr = (date & 0xFE00) >> 9; // 1111 1110 0000 0000 & 0xFFFF = 0111 1111 = 127
		// Example: date word 0x2A21 gives year 21 (2011), month 1 and day 1, so 01.01.2011.
		aCalendar.set(Calendar.YEAR, 1990 + digitalesJahr);

		// Monat in einem Jahr: Bit 7 bis 10, mit 1 = Januar bis 12 = Dezember
		int digitalerMonat = (date & 0x01E0) >> 5;
		// Month and day are not range-checked; the lenient Calendar rolls month 0 or day 0 back
		// into the previous month or year.
		aCalendar.set(Calendar.MONTH, digitalerMonat - 1);

		// Tag in einem Monat: Bit 11 bis 15, mit 1 bis 31
		int digitalerTag = (date & 0x001F);
		aCalendar.set(Calendar.DAY_OF_MONTH, digitalerTag);

		// Stunde: Bit 0 bis 4, mit 24-Stunden-Uhrformat und 0 (Mitternacht) bis 23 (23.00 Uhr)
		int digitaleStunde = (time & 0xF800) >> 11;
		aCalendar.set(Calendar.HOUR_OF_DAY, digitaleStunde);

		// Minute: Bit 5 bis 10, mit 0 bis 59
		int digitaleMinute = (time & 0x07E0) >> 5;
		aCalendar.set(Calendar.MINUTE, digitaleMinute);

		// Sekunde: Bit 11 bis 15, 0 bis 29 zur Darstellung der Sekunden 0 bis 58
		int digitaleSekunde = (time & 0x001F);
		// The field holds seconds halved, so odd seconds cannot occur; timeWord 1 means 00:00:02.
		aCalendar.set(Calendar.SECOND, digitaleSekunde * 2);

		millis = aCalendar.getTimeInMillis();
	}


	public Date getDate()
	{
		return new Date(millis);
	}

	public String formatFor(Boundary boundary)
	{
		if( isMinValue() )
			return "keine Angabe";

		if( (timeWord == 0 || timeWord == 1) && boundary == Boundary.Beginn ) // Uhrzeit 00:00:00 oder 00:00:02
			return DateTools.a(millis, "dd.MM.yyyy");
		// && binds tighter than ||, so both cases need Ende; 0xBF7D decodes to 23 h, 59 min and
		// 29×2 = 58 s.
		if( hasNoTime() && boundary == Boundary.Ende || timeWord == 0xBF7D && boundary == Boundary.Ende )  // Uhrzeit 00:00:00 oder 23:59:58
			return DateTools.a(millis, "dd.MM.yyyy");
		else
			return DateTools.a(millis, "dd.MM.yyyy HH:mm:ss");
	}

	public boolean isMinValue()
	{
		// The minimum value is both words zero; callers treat it as "no value" and not as a time
		// in 1989.
		return dateWord == 0 && hasNoTime();
	}

	public String toString()
	{
		if( isMinValue() )
			return "keine Angabe";

		if( hasNoTime() )
			return DateTools.a(millis, "dd.MM.yyyy") + " (Uhrzeit: keine Angabe)";
		else if( dateWord == 0 )
			return "(Datum : keine Angabe) " + DateTools.a(millis, "HH:mm:ss");
		else
			return DateTools.a(millis, "dd.MM.yyyy HH:mm:ss");
	}

	public final boolean hasNoTime()
	{
		return timeWord == 0;  // Uhrzeit 00:00:00
	}


	public enum Boundary
	{
		Beginn, Ende
	}
}
