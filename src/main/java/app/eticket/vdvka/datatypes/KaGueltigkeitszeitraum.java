/*
 * Holds the begin and end of a validity period as compact timestamps and compares them with the
 * system clock. An all-zero begin always counts as reached, and an all-zero end never counts as
 * reached, which leaves that side open.
 */
package app.eticket.vdvka.datatypes;

/**
 * Digitale Zeitpunkte der Gültigkeit eines Objektes
 */
public class KaGueltigkeitszeitraum {

	public final DateTimeCompact beginn;
	public final DateTimeCompact ende;

	public boolean isGueltigkeitsBeginnErreicht()
	{
		return beginn.isMinValue() || beginn.millis < System.currentTimeMillis();
	}

	public boolean isGueltigkeitsEndeErreicht()
	{
		return !ende.isMinValue() && ende.millis < System.currentTimeMillis();
	}

	public KaGueltigkeitszeitraum(DateTimeCompact beginn, DateTimeCompact ende)
	{
		this.beginn = beginn;
		this.ende = ende;
	}


	public DateTimeCompact getGueltigkeitsBeginn()
	{
		return this.beginn;
	}

	/**
	 * Each side is formatted with its own boundary, so the date-only shortening follows begin or
	 * end rules.
	 */
	public String getGueltigkeitsBeginnString()
	{
		return this.beginn.formatFor(DateTimeCompact.Boundary.Beginn);
	}

	public DateTimeCompact getGueltigkeitsEnde()
	{
		return this.ende;
	}

	public String getGueltigkeitsEndeString()
	{
		return this.ende.formatFor(DateTimeCompact.Boundary.Ende);
	}


}
