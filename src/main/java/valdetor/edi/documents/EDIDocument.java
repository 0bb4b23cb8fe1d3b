package valdetor.edi.documents;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import valdetor.edi.primitives.PrimitiveFactory;
import valdetor.edi.segments.Segment;
import valdetor.edi.segments.SegmentFactory;
import valdetor.edi.util.FileInputStream;
import valdetor.edi.util.FileOutputStream;
import valdetor.util.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Document built from an XML template. docs maps each document number to its list of top-level
 * Arrays, and document is the one being filled.
 */
public class EDIDocument extends Loop implements IDocument
{

	private Hashtable<String, ArrayList<Array>> docs;
	private ArrayList<Array> document;
	private String docNumber;
	private Array detail = null;
	private boolean strict = false;

	/**
	 * Loads the template right away and starts document "0001".
	 */
	public EDIDocument(String docNumber)
	{
		super();
		docs = new Hashtable<String, ArrayList<Array>>();
		this.docNumber = docNumber;
		newDocument("0001");
	}

	/**
	 * Replaces the current document. When the template is missing or defines no ST, arr is null and
	 * nothing is set. ST gets docNumber in column 0 and docnum in column 1.
	 */
	public void newDocument(String docnum)
	{
		document = new ArrayList<Array>();
		docs.put(docnum, document);
		setupDocument();

		Array arr = get("ST");
		if (arr != null)
			arr.set(docNumber, docnum);

	}

	/**
	 * Any failure is logged and swallowed, which leaves document empty.
	 */
	private void setupDocument()
	{

		try
		{
			String strXML = getXML();

			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = docFactory.newDocumentBuilder();
			Document doc = builder.parse(
					new StringBufferInputStream(strXML));
			NodeList list = doc.getChildNodes();
			parse(list);
		}
		catch (Exception ex)
		{
			Debug.getInstance().log(ex);
		}

	}

	/**
	 * A root "edi" element is unwrapped. Children are then handled by element name, in XML order.
	 */
	private void parse(NodeList list)
	{
		Node node = null;
		if ((node = list.item(0)) != null && node.getNodeName().equals("edi"))
		{
			list = node.getChildNodes();

		}
		for (int i = 0; i < list.getLength(); i++)
		{
			Node n = list.item(i);
			if (n.getNodeName().equals("primitive"))
			{
				PrimitiveFactory.getInstance().setup(n);
			}
			if (n.getNodeName().equals("segments"))
			{
				SegmentFactory.getInstance().setup(n);
			}
			if (n.getNodeName().equals("document"))
			{
				LoopFactory.getInstance().setup(n);
				buildDocument(n);
			}
		}
	}

	/**
	 * Creates one top-level Array per direct "seg" or "loop" child, in order. Each child needs an
	 * id attribute.
	 */
	private void buildDocument(Node node)
	{
		if (node.getNodeName().equals("document"))
		{
			NodeList list = node.getChildNodes();
			for (int i = 0; i < list.getLength(); i++)
			{
				Node n = list.item(i);
				if (n.getNodeName().equals("seg") || n.getNodeName().equals("loop"))
				{
					NamedNodeMap atts = n.getAttributes();
					Node id = atts.getNamedItem("id");
					String strID = id.getNodeValue();
					Array a = LoopFactory.getInstance().newLoop(strID);
					document.add(a);
				}
			}
		}
	}

	@Override
	public String getID()
	{
		return this.docNumber;
	}

	/**
	 * The resource path is resolved relative to this class's package, under "default/" with the
	 * docNumber as file name. A missing resource raises IOException naming the path.
	 */
	String getXML() throws Exception
	{
		String strFile = "default/" + docNumber + ".xml";

		URL url = getClass().getResource(strFile);
		if (url == null)
		{
			throw new IOException("File not found: " + strFile);
		}
		try (InputStream is = (InputStream) url.getContent()) // throws IOException
		{
			StringBuffer sb = new StringBuffer();

			byte b[] = new byte[1024];
			for (int nCount = is.read(b); nCount > 0; nCount = is.read(b))
			{
				sb.append(new String(b, 0, nCount));
			}

			return sb.toString();
		}

	}

	/**
	 * Fill the document from raw EDI text.
	 */
	public void setEDIRaw(String strRaw, char chSegment, char chEOLN) throws IOException
	{
		Array loop = null;
		FileInputStream fis = new FileInputStream(strRaw, chSegment, chEOLN);
		Vector<String> v = null;
		while ((v = fis.getLine()) != null)
		{
			Array a = null;
			String ID = v.get(0);			//get the segment's ID
			if (loop != null)				//we are currently in a loop
			{
				if (loop.getID().equals(ID))	//are we still in the same loop
				{
					a = loop;
					a.newLoop();			//if so, add new row
				}
				else if (loop.getContainerIDs().contains(ID))	//did we step out to a new segment within the loop
				{
					a = loop;
				}
				else				//did we step out of the loop completely
				{
					loop = null;
				}
			}

			if (detail != null && loop == null)				//we are currently in a detail loop
			{

				if (detail.getID().equals(ID))	//are we still in the same loop
				{
					a = detail;
					a.newLoop();			//if so, add new row
				}
				else if (detail.getContainerIDs().contains(ID))	//did we step out to a new segment within the detail loop
				{
					a = detail;
				}
				else				//did we step out of the detail loop completely
				{
					detail = null;
				}
			}

			// With no loop active, the result of setData becomes the active loop. It is non-null
			// only for LOOP arrays.
			if (loop == null)
			{
				loop = setData(ID, v, a);
			}
			else
				setData(ID, v, a);
		}
	}

	/**
	 * With a null a, the ID is looked up among top-level Arrays. An unknown ID is printed and the
	 * line dropped.
	 */
	private Array setData(String ID, Vector<String> v, Array a)
	{
		if (a == null)
		{
			for (int n = 0; n < document.size(); n++)
			{
				if (document.get(n).getID().equals(ID))
				{
					a = document.get(n);
					break;
				}
			}
		}
		if (a == null)
		{
			System.out.println("ERR: " + ID);
			return null;
		}

		if (a.getType() == Array.SEGMENT)
		{
			if (a.newSegment())
			{
				// Field 0 is the ID, so field i goes to column i-1: ["N1","ST","X"] puts "ST" in
				// column 0.
				for (int i = 1; i < v.size(); i++)
				{
					String s = v.get(i);
					a.setValue(i - 1, s);
				}
			}
		}
		else if (a.getType() == Array.DETAIL)
		{
			// Remembered so that setEDIRaw matches the following lines against this detail.
			detail = a;
			ICompound c = null;
			if ((c = a.get(ID)) != null) //if we have the id as part of a sub-loop
			{

				if (c instanceof Array)
				{
					Array arr = (Array) c;
					if (arr.getType() == Array.SEGMENT)
					{

						setData(ID, v, arr);
					}
					else if (arr.getType() == Array.LOOP)
					{
						// The returned sub-loop becomes the active loop in setEDIRaw.
						return setData(ID, v, arr);	//sub loops of a detail are handled like plain loops
					}
				}
			}
		}
		else if (a.getType() == Array.LOOP)
		{
			ICompound c = null;
			if ((c = a.get(ID)) != null) //if we have the id as part of a sub-loop
			{
				if (c instanceof Array)
				{
					Array arr = (Array) c;
					if (arr.getType() == Array.SEGMENT)
					{
						setData(ID, v, arr);
					}
				}
			}

			return a;
		}

		return null;
	}

	/**
	 * Searches top-level entries only; returns the first match or null.
	 */
	public Array get(String id)
	{
		Array a = null;
		for (int n = 0; n < document.size(); n++)
		{
			if (document.get(n).getID().equals(id))
			{
				a = document.get(n);
				break;
			}
		}
		return a;
	}

	/**
	 * Writes every top-level Array in document order and returns the text written.
	 */
	public String getEDIRaw(char chSegment, char chEOLN)
	{
		FileOutputStream fos = new FileOutputStream(chSegment, chEOLN);
		for (Array arr : document)
		{
			arr.print(fos);
		}
		return fos.toString();
	}

	@Override
	public String toString()
	{
		String retString = "";
		for (Array a : document)
		{
			if (a != null)
			{
				retString += a.toString();
			}
		}
		return retString;

	}

	/**
	 * Loops and details resolve the ID inside their current row. Plain segment arrays take the
	 * values as columns of their current segment.
	 */
	public void setValues(String strSegment, String... values)
	{

		Array a = get(strSegment);
		if (a != null)
		{
			if (a.getType() == Array.DETAIL || a.getType() == Array.LOOP)
				a.setValues(strSegment, values);
			else
				a.set(values);
		}
		else
		{
			System.out.println("Segment not found: " + strSegment);
		}
	}

	public void newLoop(String strSegment)
	{
		Array a = get(strSegment);
		if (a != null)
		{
			a.newLoop();
		}
	}

	public int countSegments()
	{
		int n = 0;
		for (Array a : document)
		{
			n += a.countSegments();
		}
		return n;
	}

	/**
	 * Same path rules as Array.getStringPath. The first name is resolved among top-level entries.
	 */
	public String getStringPath(String str)
	{
		int n;
		ICompound lNow = this;

		StringTokenizer st = new StringTokenizer(str, ".[]", true);
		String strT;
		String strRet = null;
		strT = st.hasMoreTokens() ? st.nextToken() : null;
		while (strT != null && lNow != null)
		{
			if (strT.equals("["))
			{
				n = Integer.parseInt(st.nextToken());
				n--;
				st.nextToken();
				// now we have the index

				if (lNow instanceof Segment)
				{
					Segment s1 = (Segment) lNow;
					strRet = s1.getString(n);
					return strRet;
				}
				else if (lNow instanceof Array)
				{
					Array a = (Array) lNow;
					ArrayList<ICompound> al = a.getAll();
					if (n < al.size())
					{
						lNow = al.get(n); // get the index'th variable
					}
					else
					{
						return strRet;
					}
				}

			}
			else if (strT.equals("["))
			{
				n = Integer.parseInt(st.nextToken());
				n--;
				st.nextToken();
				// now we have the index

				if (lNow instanceof Array)
				{
					Array a = (Array) lNow;
					lNow = a.getAll().get(n); // get the index'th variable
				}

			}
			else if (strT.equals("."))
			{
				// long path, continue

			}
			else
			{
				// string variable name
				if (lNow == this) // are we the base class?
				{
					lNow = this.get(strT);
				}
				else if (lNow instanceof Array)
				{
					Array a = (Array) lNow;
					lNow = a.get(strT);
				}
			}
			strT = st.hasMoreTokens() ? st.nextToken() : null;
		}

		return strRet;
	}
}
