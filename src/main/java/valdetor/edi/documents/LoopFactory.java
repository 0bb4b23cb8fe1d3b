/*
 * Builds Array trees from XML element nodes named "seg" and "loop". setup indexes the direct "seg"
 * and "loop" children of a "document" or "loop" node by their id attribute in a static table.
 * newLoop(String) looks an id up there and converts the node it finds. A "seg" becomes a leaf
 * Array, while a "loop" becomes an Array that collects its own "seg" and "loop" children and then
 * builds its sub loops through loop.newLoop(); an id that setup never indexed gives null.
 */
package valdetor.edi.documents;

import java.util.Hashtable;

import valdetor.util.NString;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoopFactory implements ILoopFactory
{
	/**
	 * Instance handed out by getInstance, created on first use unless setFactory supplied one
	 * earlier.
	 */
	static LoopFactory fact = null;

	/**
	 * Static, so every instance shares one id table, and each constructor call starts it empty
	 * again.
	 */
	private static Hashtable<String, Node> nodes;

	public LoopFactory() {
		nodes = new Hashtable<String, Node>();
	}

	public static void setFactory(LoopFactory fact) {
		LoopFactory.fact = fact;
	}

	public static LoopFactory getInstance() {
		if (fact == null)
			fact = new LoopFactory();
		return fact;
	}

	@Override
	public Array newLoop(String strID) {
		return newLoop(nodes.get(strID));
	}

	public Array newLoop(Node node) {
		if (node != null) {
			if (node.getNodeName().equals("seg")) {
				NamedNodeMap atts = node.getAttributes();

				Node id = atts.getNamedItem("id");
				Node min = atts.getNamedItem("min");
				Node max = atts.getNamedItem("max");

				String strAttID = id.getNodeValue();
				String strMin = min.getNodeValue();
				String strMax = max.getNodeValue();
				int nMin = 0;
				int nMax = 0;

				// Bounds are used only when both are non-blank: min "1" with max "" leaves both at
				// 0.
				if (!NString.blank(strMin) && !NString.blank(strMax)) {
					nMin = valdetor.edi.util.Integer.parseInt(strMin);
					nMax = valdetor.edi.util.Integer.parseInt(strMax);
				}

				return new Array(strAttID, nMin, nMax, Array.SEGMENT);
			} else if (node.getNodeName().equals("loop")) {
				NamedNodeMap atts = node.getAttributes();

				Node id = atts.getNamedItem("id");
				Node min = atts.getNamedItem("min");
				Node max = atts.getNamedItem("max");
				Node type = atts.getNamedItem("type");

				String strAttID = id.getNodeValue();
				String strMin = min.getNodeValue();
				String strMax = max.getNodeValue();
				int nMin = 0;
				int nMax = 0;

				if (!NString.blank(strMin) && !NString.blank(strMax)) {
					nMin = valdetor.edi.util.Integer.parseInt(strMin);
					nMax = valdetor.edi.util.Integer.parseInt(strMax);
				}

				// A loop is LOOP unless its type attribute is exactly "detail"; a missing type
				// attribute keeps LOOP.
				int nType = Array.LOOP;
				if (type != null && type.getNodeValue().equals("detail")) {
					nType = Array.DETAIL;
				}

				Array loop = new Array(strAttID, nMin, nMax, nType);
				NodeList items = node.getChildNodes();
				for (int c = 0; c < items.getLength(); c++) {
					Node item = items.item(c);
					if (item.getNodeName().equals("seg") || item.getNodeName().equals("loop")) {
						loop.addNode(item);
					}
				}
				loop.newLoop(); // will create sub loops with the nodes added above
				return loop;
			}
		}
		return null;
	}

	@Override
	public boolean setup(Node node) {
		if (node.getNodeName().equals("document") == false && node.getNodeName().equals("loop") == false)
			return false;

		NodeList list = node.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);

			if (n.getNodeName().equals("loop")) {
				NamedNodeMap atts = n.getAttributes();
				Node id = atts.getNamedItem("id");
				String strID = id.getNodeValue();
				nodes.put(strID, n);
			} else if (n.getNodeName().equals("seg")) {
				NamedNodeMap atts = n.getAttributes();
				Node id = atts.getNamedItem("id");
				String strID = id.getNodeValue();
				// A seg id never overwrites an earlier entry, while a later loop with the same id
				// replaces whatever was stored under it.
				if (!nodes.containsKey(strID))
					nodes.put(strID, n);
			}
		}
		return true;
	}
}
