/*
 * Builds an Array by ID, and takes configuration from a DOM node.
 */
package valdetor.edi.documents;

import org.w3c.dom.Node;

public interface ILoopFactory
{

	public Array newLoop(String strID);

	public boolean setup(Node n);
}
