// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls, plus the BER-TLV parser behind them.
package app.eticket.common.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * One BER-TLV element and, for constructed ones, its children.
 *
 * Tags of 1 to 3 bytes (low five bits 11111 in the first byte: more bytes follow while bit 8 is
 * set) are kept as one number, e.g. 0x9F10. Lengths: one byte below 0x80, or 0x81 / 0x82 / 0x83
 * followed by 1-3 length bytes. 00 and FF bytes between elements are padding and skipped.
 * Children are parsed for constructed tags (bit 6 of the first tag byte, e.g. E0, E8, 6F, A5) and,
 * as VDV-KA cards use it as a container, for tag 0x85 when its value is a valid TLV list.
 */
public class TlvNode {
  /** Tag of the synthetic node that {@link #parseRoot(Bytes)} puts above the top-level elements. */
  public static final int ROOT_TAG = -1;

  public int tag;
  public Bytes value;
  /** Direct children in card order; null for primitive elements. */
  public List<TlvNode> children;

  public TlvNode(final int tag, final Bytes value, final List<TlvNode> children) {
    this.tag = tag;
    this.value = value;
    this.children = children;
  }

  public int getTag() {
    return this.tag;
  }

  public Bytes getValue() {
    return this.value;
  }

  /** First descendant (depth first, card order) with this tag, or null. The node itself is not checked. */
  public TlvNode find(final int tag) {
    if (this.children == null) {
      return null;
    }
    for (final TlvNode child : this.children) {
      if (child.tag == tag) {
        return child;
      }
      final TlvNode found = child.find(tag);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * All top-level elements of {@code data} under one synthetic node (tag {@link #ROOT_TAG}, value
   * = all of data), so {@link #find(int)} reaches every element. Throws IllegalArgumentException
   * on malformed data.
   */
  public static TlvNode parseRoot(final Bytes data) {
    final byte[] b = data.bytes;
    return new TlvNode(ROOT_TAG, data, parseList(b, 0, b.length));
  }

  /** Top-level elements of b[start, end). Throws IllegalArgumentException on malformed data. */
  public static List<TlvNode> parseList(final byte[] b, final int start, final int end) {
    final List<TlvNode> out = new ArrayList<>();
    int pos = start;
    while (pos < end) {
      if ((b[pos] == 0x00) || (b[pos] == (byte) 0xFF)) {
        pos++;
        continue;
      }
      // tag
      final boolean constructed = (b[pos] & 0x20) != 0;
      int tag = b[pos] & 0xFF;
      pos++;
      if ((tag & 0x1F) == 0x1F) {
        int more = 0;
        boolean next;
        do {
          if ((pos >= end) || (++more > 2)) {
            throw new IllegalArgumentException("bad tag at " + pos);
          }
          next = (b[pos] & 0x80) != 0;
          tag = (tag << 8) | (b[pos] & 0xFF);
          pos++;
        } while (next);
      }
      // length
      if (pos >= end) {
        throw new IllegalArgumentException("missing length at " + pos);
      }
      int length = b[pos] & 0xFF;
      pos++;
      if (length > 0x80) {
        final int n = length & 0x7F;
        if ((n > 3) || (pos + n > end)) {
          throw new IllegalArgumentException("bad length at " + pos);
        }
        length = 0;
        for (int i = 0; i < n; i++) {
          length = (length << 8) | (b[pos++] & 0xFF);
        }
      } else if (length == 0x80) {
        throw new IllegalArgumentException("indefinite length at " + pos);
      }
      if (length > end - pos) {
        throw new IllegalArgumentException("value of tag " + Integer.toHexString(tag) + " runs past the end");
      }
      final Bytes value = Bytes.slice(b, pos, length);
      List<TlvNode> children = null;
      if (constructed) {
        children = parseList(b, pos, pos + length);
      } else if (tag == 0x85) {
        try {
          children = parseList(b, pos, pos + length);
        } catch (final IllegalArgumentException notTlv) {
          children = null;
        }
      }
      out.add(new TlvNode(tag, value, children));
      pos += length;
    }
    return out;
  }

  @Override
  public String toString() {
    return Integer.toHexString(this.tag).toUpperCase() + "[" + this.value + "]";
  }
}
