// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.common.datatypes;

import java.util.List;

/** A {@link TlvNode} looked at one level at a time. */
public class TlvElement extends TlvNode {

  public TlvElement(final TlvNode node) {
    super(node.tag, node.value, node.children);
  }

  /** First element of {@code data}, or null when data is empty or not BER-TLV. */
  public static TlvElement parse(final Bytes data) {
    if (data == null) {
      return null;
    }
    try {
      final List<TlvNode> nodes = parseList(data.bytes, 0, data.bytes.length);
      return nodes.isEmpty() ? null : new TlvElement(nodes.get(0));
    } catch (final IllegalArgumentException e) {
      return null;
    }
  }

  /** Direct child with this tag, or null. */
  public TlvElement getChild(final int tag) {
    if (this.children == null) {
      return null;
    }
    for (final TlvNode child : this.children) {
      if (child.tag == tag) {
        return new TlvElement(child);
      }
    }
    return null;
  }
}
