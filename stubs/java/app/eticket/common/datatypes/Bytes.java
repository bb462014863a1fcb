// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls. The library's callers use two name sets for the same members
// (readable ones and the short ones a, c, e); both are here and do the same.
package app.eticket.common.datatypes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A byte string as read from or sent to a chip card. Numbers in it are big-endian.
 * The fields {@link #bytes} and {@link #a} always name the same array.
 */
public class Bytes {
  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  public byte[] bytes;
  public byte[] a;

  public Bytes(final byte[] bytes) {
    this.bytes = (bytes == null) ? new byte[0] : bytes;
    this.a = this.bytes;
  }

  /** Hex digits, blanks between them allowed: {@code "00A4 0400"}. */
  public static Bytes from(final String hex) {
    final String digits = hex.replaceAll("\\s", "");
    if ((digits.length() % 2) != 0) {
      throw new IllegalArgumentException("odd number of hex digits: " + hex);
    }
    final byte[] out = new byte[digits.length() / 2];
    for (int i = 0; i < out.length; i++) {
      final int hi = Character.digit(digits.charAt(2 * i), 16);
      final int lo = Character.digit(digits.charAt(2 * i + 1), 16);
      if ((hi < 0) || (lo < 0)) {
        throw new IllegalArgumentException("not a hex string: " + hex);
      }
      out[i] = (byte) ((hi << 4) | lo);
    }
    return new Bytes(out);
  }

  /** A copy of {@code length} bytes from {@code offset}; throws if they are not all there. */
  public static Bytes slice(final byte[] source, final int offset, final int length) {
    if ((offset < 0) || (length < 0) || (offset > source.length - length)) {
      throw new IndexOutOfBoundsException("slice(" + offset + ", " + length + ") of " + source.length + " bytes");
    }
    return new Bytes(Arrays.copyOfRange(source, offset, offset + length));
  }

  /** Same as {@link #slice(byte[], int, int)}. */
  public static Bytes a(final byte[] source, final int offset, final int length) {
    return slice(source, offset, length);
  }

  /** One BCD byte as a number: 0x12 gives 12. */
  public static int bcdToInt(final byte b) {
    return ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
  }

  public int length() {
    return this.bytes.length;
  }

  /** Same as {@link #length()}. */
  public int e() {
    return length();
  }

  public byte get(final int index) {
    return this.bytes[index];
  }

  public byte[] toArray() {
    return this.bytes;
  }

  /** Same as {@link #toArray()}. */
  public byte[] a() {
    return toArray();
  }

  /** Sub-range of this, as {@link #slice(byte[], int, int)}. */
  public Bytes c(final int offset, final int length) {
    return slice(this.bytes, offset, length);
  }

  /** Big-endian number; unsigned unless {@code signed} (then the top bit is the sign). */
  public int toInt(final boolean signed) {
    return (int) toLong(signed);
  }

  /** Same as {@link #toInt(boolean)}. */
  public int a(final boolean signed) {
    return toInt(signed);
  }

  /** Big-endian number; unsigned unless {@code signed} (then the top bit is the sign). */
  public long toLong(final boolean signed) {
    long value = 0;
    for (final byte b : this.bytes) {
      value = (value << 8) | (b & 0xFF);
    }
    if (signed && (this.bytes.length > 0) && (this.bytes.length < 8) && (this.bytes[0] < 0)) {
      value -= 1L << (8 * this.bytes.length);
    }
    return value;
  }

  /** Printable ASCII as text, anything else as hex (used for version fields). */
  public String asString() {
    boolean printable = this.bytes.length > 0;
    for (final byte b : this.bytes) {
      if ((b < 0x20) || (b > 0x7E)) {
        printable = false;
        break;
      }
    }
    return printable ? new String(this.bytes, StandardCharsets.US_ASCII) : toString();
  }

  /** The bytes as ISO-8859-1 text, without trailing 00 bytes. */
  public String toText() {
    int end = this.bytes.length;
    while ((end > 0) && (this.bytes[end - 1] == 0)) {
      end--;
    }
    return new String(this.bytes, 0, end, StandardCharsets.ISO_8859_1);
  }

  /** Adds one byte to the end of THIS object and returns it (callers use either). */
  public Bytes append(final byte b) {
    final byte[] out = Arrays.copyOf(this.bytes, this.bytes.length + 1);
    out[this.bytes.length] = b;
    this.bytes = out;
    this.a = out;
    return this;
  }

  /** A new object holding this followed by {@code other}; this stays as it is. */
  public Bytes concat(final Bytes other) {
    final byte[] tail = (other == null) ? new byte[0] : other.bytes;
    final byte[] out = Arrays.copyOf(this.bytes, this.bytes.length + tail.length);
    System.arraycopy(tail, 0, out, this.bytes.length, tail.length);
    return new Bytes(out);
  }

  @Override
  public boolean equals(final Object o) {
    return (o instanceof Bytes) && Arrays.equals(this.bytes, ((Bytes) o).bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(this.bytes);
  }

  /** Upper-case hex, no blanks. */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder(this.bytes.length * 2);
    for (final byte b : this.bytes) {
      sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
    }
    return sb.toString();
  }
}
