/*
 * Creates segments by name after being set up from a DOM node.
 */
package valdetor.edi.segments;

import org.w3c.dom.Node;

public interface ISegmentFactory {

    ISegment newSegment(String name);

    boolean setup(Node node);

}
