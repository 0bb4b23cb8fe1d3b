/*
 * Builds Segment objects from an XML definition in two steps. setup must run first on a segments
 * element and records each seg child under its id attribute. newSegment then turns the recorded
 * node for a name into a fresh Segment. Each field child becomes a primitive from
 * PrimitiveFactory, configured from its type, len, req, value and list items, and each skip child
 * adds a skip primitive. The node table is static, so the instance from getInstance and any other
 * instance share it.
 */
package valdetor.edi.segments;

import java.util.Hashtable;

import valdetor.edi.primitives.IPrimitive;
import valdetor.edi.primitives.PrimitiveFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SegmentFactory implements ISegmentFactory {
    private static SegmentFactory fact = null;
    /**
     * Static but reset by every constructor call, so creating a new SegmentFactory discards all
     * definitions loaded through setup.
     */
    private static Hashtable<String, Node> nodes;

    public SegmentFactory() {
        nodes = new Hashtable<String, Node>();
    }

    /**
     * Replaces the instance getInstance returns; passing null makes the next getInstance create a
     * new one, which clears the shared table.
     */
    public static void setFactory(SegmentFactory fact) {
        SegmentFactory.fact = fact;
    }

    public static SegmentFactory getInstance() {
        if(fact == null) {
            fact = new SegmentFactory();
        }
        return fact;
    }
    /**
     * A new Segment is built on every call, so callers never share primitives; an unknown name
     * gives null rather than an exception.
     */
    public ISegment newSegment(String str) {
        if(nodes.containsKey(str)) {
            Node node = nodes.get(str);
            return this.createSegment(node, str);
        } else {
            return null;
        }
    }
    
    /**
     * Only direct children named seg are taken, and other nodes such as whitespace text are
     * skipped. A later seg with the same id replaces an earlier one. A node not named segments
     * returns false and changes nothing.
     */
    public boolean setup(Node node) {
        if(node.getNodeName().equals("segments")) {
            NodeList segs = node.getChildNodes();
            for(int i = 0; i < segs.getLength(); i++) {
                Node seg = segs.item(i);
                if(seg.getNodeName().equals("seg")) {
                    NamedNodeMap atts = seg.getAttributes();
                    Node id = atts.getNamedItem("id");
                    String segName = id.getNodeValue();
                    nodes.put(segName, seg);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private ISegment createSegment(Node node, String name) {
        if(node.getNodeName().equals("seg")) {
            ISegment seg = new Segment(name);
            NodeList fields = node.getChildNodes();
            for(int i = 0; i<fields.getLength(); i++) {
                Node field = fields.item(i);
                if(field.getNodeName().equals("field")) {
                    NamedNodeMap atts = field.getAttributes();
                    Node type = atts.getNamedItem("type");
                    Node req = atts.getNamedItem("req");
                    Node len = atts.getNamedItem("len");
                    Node value = atts.getNamedItem("value");
                    PrimitiveFactory pfact = PrimitiveFactory.getInstance();
                    IPrimitive prim = pfact.newPrimitive(type.getNodeValue());
                    // For len "2/6" the split gives min 2 and max 6; the maximum is set before the
                    // minimum.
                    if(len != null) {
                        // "len" holds "min/max"
                        String[] strs = len.getNodeValue().split("/");
                        int min = valdetor.edi.util.Integer.parseInt(strs[0]);
                        int max = valdetor.edi.util.Integer.parseInt(strs[1]);
                        prim.setMaxLength(max);
                        prim.setMinLength(min);
                    }
                    if(req != null) {
                        String strReq = req.getNodeValue();
                        prim.setRequirement(strReq);
                    }
                    // Only fields of type list read item children, and each one hands a code and
                    // name pair to the primitive.
                    if(type.getNodeValue().equals("list")) {
                        NodeList items = field.getChildNodes();
                        for(int n = 0; n<items.getLength(); n++) {
                            Node item = items.item(n);
                            if(item.getNodeName().equals("item")) {
                                NamedNodeMap itematts = item.getAttributes();
                                Node code = itematts.getNamedItem("code");
                                Node itemname = itematts.getNamedItem("name");
                                prim.addValuePair(code.getNodeValue(), itemname.getNodeValue());
                            }
                        }
                    }
                    // The preset value is applied last, after the length limits and requirement.
                    // setString's result is not checked, so a refused value leaves the field as it
                    // was.
                    if(value != null) {
                        String strValue = value.getNodeValue();
                        prim.setString(strValue);
                    }
                    // The type name doubles as the reference, so Segment.getString(String) with a
                    // type name finds the first field of that type.
                    seg.addPrimitive(type.getNodeValue(), prim);
                } else if (field.getNodeName().equals("skip")) {
                    PrimitiveFactory pfact = PrimitiveFactory.getInstance();
                    IPrimitive prim = pfact.newPrimitive("skip");
                    seg.addPrimitive("skip", prim);
                }
            }
            return seg;
        } else {
            return null;
        }
    }
    
}
