/*
 * Creates element objects by type name after configuration from a DOM node.
 */
package valdetor.edi.primitives;

import org.w3c.dom.Node;

public interface IPrimitiveFactory
{
	IPrimitive newPrimitive(String strType);
	boolean setup( Node node );
}
