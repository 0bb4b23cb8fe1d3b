/*
 * Models one repeating EDI element as an ordered list of rows whose kind is set by type. SEGMENT
 * arrays hold segments built by SegmentFactory. LOOP and DETAIL arrays hold one child Array per
 * row, and newLoop fills each row through LoopFactory from the DOM nodes given to addNode. curRow
 * marks the current row and is shared by get(String), setValue and the set methods, so values land
 * in the newest row. getStringPath walks dotted and bracketed paths through the nested rows down
 * to one segment field.
 */
package valdetor.edi.documents;

import java.util.ArrayList;
import java.util.StringTokenizer;

import valdetor.edi.segments.ISegment;
import valdetor.edi.segments.Segment;
import valdetor.edi.segments.SegmentFactory;
import valdetor.edi.util.FileOutputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Array implements ILoop
{

	public final static int NONE = -1;
	public final static int SEGMENT = 0;
	public final static int LOOP = 1;
	public final static int DETAIL = 2;
	/**
	 * Used as the max for row Arrays created by newLoop, so each such row accepts up to that many
	 * members.
	 */
	public final static int INFINITY = 1000000000;

	/**
	 * Rows in order; may contain null slots left by set(int, ICompound).
	 */
	private ArrayList<ICompound> list;
	/**
	 * DOM nodes recorded by addNode; newLoop turns each into one member of every new row, and
	 * getContainerIDs reads them for DETAIL arrays.
	 */
	private ArrayList<Node> setup;
	/**
	 * Parallel to setup: the id attribute of each node, in the same order.
	 */
	private ArrayList<String> ids;
	private int min;
	private int max;
	private String id;
	private int type = NONE;
	/**
	 * Index of the current row, -1 until the first SEGMENT add or successful newLoop; set(int,
	 * ICompound) never moves it.
	 */
	private int curRow = -1;
	private int nStep = 0;

	public Array(String id, int min, int max)
	{
		
		this.id = id;
		this.min = min;
		this.max = max;
		this.list = new ArrayList<ICompound>();
		this.ids = new ArrayList<String>();
		this.setup = new ArrayList<Node>();
		
	}


	public Array(String id, int min, int max, int type)
	{
		
		this(id,min,max);
		setType(type);
		
	}

	
	/**
	 * Zero-based; may return a null padding slot, and ArrayList throws for an index outside the
	 * list.
	 */
	public ICompound get(int nRow)
	{
		return list.get(nRow);
	}

	
	/**
	 * For LOOP, searches only the members of the current row. For DETAIL, it also looks inside
	 * LOOP members whose container IDs include ID and returns their own lookup. Other types, and
	 * LOOP or DETAIL arrays with no current row, scan all rows from the end, so the latest match
	 * wins. Returns null when nothing matches.
	 */
	public ICompound get(String ID)
	{
		
		if (this.type == Array.LOOP && curRow >=0 )
		{
			Array a =(Array) list.get(curRow);
			for (ICompound c : a.list)
			{
				if (c.getID().equals(ID))
					return c;
			}
		}
		else if (this.type == Array.DETAIL && curRow >=0 )
		{
			Array a =(Array) list.get(curRow);
			for (ICompound c : a.list)
			{
				if (c.getID().equals(ID))
					return c;
				 
				if (c instanceof Array)
				{
					Array arr = (Array) c;
					if (arr.getType() == Array.LOOP && arr.getContainerIDs().contains(ID))
						return arr.get(ID);
				}
			}
		}			
		else
		{
			for (int n = list.size() - 1; n >= 0; n--)
			{
				ICompound c = get(n);
				if (c.getID().equals(ID))
					return c;
			}
		}
		return null;
	}

	
	/**
	 * Returns the live list, so changes through it alter this Array.
	 */
	public ArrayList<ICompound> getAll()
	{
		return list;
	}

	
	public ICompound[] getArray()
	{
		return list.toArray(new ICompound[0]);
	}

	
	/**
	 * Keeps only ISegment entries; nested Arrays and null slots fail the instanceof test.
	 */
	public ArrayList<ISegment> getAllSegments()
	{
		ArrayList<ISegment> segments = new ArrayList<ISegment>();
		for (ICompound s : list)
		{
			if (s instanceof ISegment)
			{
				segments.add((ISegment) s);
			}
		}
		return segments;
	}

	
	public ISegment[] getArraySegments()
	{
		ArrayList<ISegment> segments = new ArrayList<ISegment>();
		for (ICompound s : list)
		{
			if (s instanceof ISegment)
			{
				segments.add((ISegment) s);
			}
		}
		return segments.toArray(new ISegment[0]);
	}

	
	/**
	 * Nested Arrays count here, since Array implements ILoop.
	 */
	public ArrayList<ILoop> getAllLoops()
	{
		ArrayList<ILoop> loops = new ArrayList<ILoop>();
		for (ICompound s : list)
		{
			if (s instanceof ILoop)
			{
				loops.add((ILoop) s);
			}
		}
		return loops;
	}

	
	public ILoop[] getArrayLoops()
	{
		ArrayList<ILoop> loops = new ArrayList<ILoop>();
		for (ICompound s : list)
		{
			if (s instanceof ILoop)
			{
				loops.add((ILoop) s);
			}
		}
		return loops.toArray(new ILoop[0]);
	}

	
	/**
	 * For DETAIL, builds the list from setup: a seg node gives its own id, and any other node
	 * gives the ids of its direct seg children only; every such seg node needs an id attribute.
	 * Example: setup [seg N1, loop holding seg N3 and seg N4] yields [N1, N3, N4], without the
	 * loop's own id. Other types return the live ids list.
	 */
	public ArrayList<String> getContainerIDs()
	{
		if (this.type == Array.DETAIL)
		{
			String strID;
			ArrayList<String> retIds = new ArrayList<String>();
			for (Node n : setup)
			{
				if (n.getNodeName().equals("seg"))
				{
					NamedNodeMap atts = n.getAttributes();
					Node nid = atts.getNamedItem("id");
					strID = nid.getNodeValue();
					retIds.add(strID);
				}
				else
				{
					NodeList children = n.getChildNodes();
					for (int i = 0; i < children.getLength(); i++)
					{
						Node node = children.item(i);
						if (node.getNodeName().equals("seg"))
						{
							NamedNodeMap atts = node.getAttributes();
							Node nid = atts.getNamedItem("id");
							strID = nid.getNodeValue();
							retIds.add(strID);

						}
					}
				}
			}
			return retIds;
		}
		return ids;
	}

	
	/**
	 * Accepts only min <= nIndex <= max; here max bounds the index, while add compares it with the
	 * size. Past the end, pads with null first: size 2 and nIndex 4 add nulls at 2 and 3, then the
	 * value at 4.
	 */
	public boolean set(int nIndex, ICompound value)
	{
		if (nIndex >= min && nIndex <= max)
		{
			if (nIndex < list.size())
			{
				list.set(nIndex, value);
			}
			else
			{
				while (nIndex > list.size())
				{
					list.add(null);
				}

				list.add(nIndex, value);
			}
			return true;
		}
		return false;
	}

	
	/**
	 * Writes values into columns 0, 1, 2 and onward of the current row through setValue.
	 */
	public void set(String... values)
	{
		int n = 0;
		for (String s : values)
		{
			setValue(n,s);
			n++;
		}
	}

	
	/**
	 * Looks the name up with get(String), so in LOOP and DETAIL arrays it is found in the current
	 * row. An Array match gets set(values), and a segment match gets its columns filled from 0.
	 */
	public void setValues(String strSegment, String... values)
	{
		ICompound c = get(strSegment);
		if (c instanceof Array)
		{
			Array a = (Array) c;
			a.set(values);

		}
		else if (c instanceof ISegment)
		{
			Segment s = (Segment) c;
			int n = 0;
			for (String str : values)
			{
				s.setString(n,str);
				n++;
			}
		}
		else
		{
			System.out.println("Segment not found: " + strSegment);
		}
	}

	
	/**
	 * With no current row, newSegment is tried first. Returns false when the current row is not a
	 * segment, otherwise whatever setString returns.
	 */
	public boolean setValue(int nCol, String str)
	{
		if (curRow < 0)
		{
			newSegment();
		}

		ICompound c = list.get(curRow);
		if (c instanceof ISegment)
		{
			ISegment seg = (ISegment) c;
			return seg.setString(nCol,str);
		}
		return false;
	}

	
	/**
	 * Fails once the list holds max entries. Only SEGMENT arrays move curRow here, keeping it on
	 * the segment just appended.
	 */
	public boolean add(ICompound value)
	{
		if (list.size() < max)
		{
			list.add(value);
			if (this.type == Array.SEGMENT)
			{
				curRow++;
			}
			return true;
		}
		return false;
	}

	
	/**
	 * The node must carry an id attribute; the node and its id stay paired by position in setup
	 * and ids.
	 */
	public void addNode(Node n)
	{
		
		setup.add(n);

		NamedNodeMap atts = n.getAttributes();
		Node id = atts.getNamedItem("id");
		ids.add(id.getNodeValue());

		nStep++;
	}

	
	@Deprecated
	public boolean newSegment()
	{
		if (this.type == Array.SEGMENT)
		{
			return add(SegmentFactory.getInstance().newSegment(id));
		}
		return false;
	}

	
	/**
	 * A new LOOP or DETAIL row is a child Array of the same id and type, bounded 0 to INFINITY,
	 * holding one LoopFactory product per setup node in order. SEGMENT arrays get a new segment as
	 * in newSegment, and NONE returns false.
	 */
	public boolean newLoop()
	{
		if (this.type == Array.LOOP || this.type == Array.DETAIL)
		{
			Array a = new Array(this.id, 0, Array.INFINITY, this.type);
			for (int i = 0; i < setup.size(); i++)
			{
				a.add(LoopFactory.getInstance().newLoop(setup.get(i)));
			}
			// Advanced here, once the row is added, because add only advances curRow for SEGMENT
			// arrays. After this, curRow is the index of the new row.
			if (!add(a))
				return false;
			curRow++;

			return true;
		}
		else if (this.type == Array.SEGMENT)
		{
			return add(SegmentFactory.getInstance().newSegment(this.id));
		}
		return false;
	}

	
	public void setType(int i)
	{
		// unknown types leave the current type unchanged
		if (i == LOOP || i == SEGMENT || i == DETAIL || i == NONE)
			this.type = i;
	}

	
	public int getType()
	{
		return this.type;
	}

	
	public String getID()
	{
		return id;
	}

	
	public int getMax()
	{
		return max;
	}

	
	public int getMin()
	{
		return min;
	}

	
	public void setID(String id)
	{
		this.id = id;
	}

	
	public void setMax(int max)
	{
		this.max = max;
	}

	
	public void setMin(int min)
	{
		this.min = min;
	}

	
	/**
	 * Writes each row in order by delegating to its own print.
	 */
	public void print(FileOutputStream fos)
	{
		for (ICompound c : list)
		{
			c.print(fos);
		}
	}

	
	/**
	 * SEGMENT arrays join their non-null segments; other types join only nested Arrays, recursing.
	 */
	public String toString()
	{
		String retString = "";
		if (type == Array.SEGMENT)
		{
			for (ICompound c : list)
			{
				if (c != null)
					retString += c.toString();
			}

		}
		else
		{
			for (ICompound c : list)
			{
				if (c instanceof Array)
				{
					Array a = (Array) c;
					retString += a.toString();
				}
			}
		}
		return retString;
	}

	
	/**
	 * Example: a LOOP with two rows, each holding SEGMENT arrays of sizes 1 and 2, gives 2 × (1 +
	 * 2) = 6. Null padding slots in a SEGMENT array are counted too.
	 */
	public int countSegments()
	{
		int n = 0;
		if (type == SEGMENT)
		{
			n += this.list.size();
		}
		else
		{
			for (ICompound c : list)
			{
				if (c instanceof Array)
				{
					Array a = (Array) c;
					n += a.countSegments();
				}
			}
		}
		return n;
	}

	
	/**
	 * This method and every other ID-based ILoop method below, through hasSegment, throw
	 * UnsupportedOperationException.
	 */
	public boolean addLoop(ILoop l, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public boolean addSegment(ISegment s, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public int countLoops(String strID)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public int countSegments(String strID)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public ILoop createLoop(String strID, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public ISegment createSegment(String strID, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public ILoop getCreateLoop(String strID, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public ISegment getCreateSegment(String strID, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public ILoop getLoop(String strID, int n)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public ILoop[] getLoops(String strID)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public ISegment getSegment(String strID, int n)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public ISegment[] getSegments(String strID)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public boolean hasLoop(String strID)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	public boolean hasSegment(String strID)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Splits on '.', '[' and ']', keeping them as tokens. A name moves down via get(String). An
	 * index "[k]" is one-based: on a Segment it returns column k-1, and on an Array it steps to
	 * entry k-1, or returns null when k exceeds the size. Example: "REF[1][3]" finds REF, takes
	 * its first entry, and if that is a Segment returns its column 2. A path that never indexes a
	 * Segment returns null.
	 */
	public String getStringPath(String str)
	{
		int n;
		ICompound lNow=this;

		StringTokenizer st=new StringTokenizer(str,".[]",true);
		String strT;
		String strRet=null;
		strT=st.hasMoreTokens() ? st.nextToken() : null;
		while(strT != null && lNow != null)
		{
			if(strT.equals("["))
			{
				n=Integer.parseInt(st.nextToken());
				// Converts the one-based index; the following nextToken skips the closing ']'.
				n--;
				st.nextToken();
				// now we have the index

				if(lNow instanceof Segment)
				{
					Segment s1=(Segment)lNow;
					strRet=s1.getString(n);
					return strRet;
				}
				else if(lNow instanceof Array)
				{
					Array a = (Array)lNow;
					ArrayList<ICompound> al = a.getAll();
					if(n < al.size())
						lNow = al.get(n); // get the index'th variable
					else
						return strRet;
				}

			}
			else if(strT.equals("["))
			{
				n=Integer.parseInt(st.nextToken());
				n--;
				st.nextToken();
				// now we have the index

				if(lNow instanceof Array)
				{
					Array a = (Array)lNow;
					lNow = a.getAll().get(n); // get the index'th variable
				}

			}
			else if(strT.equals("."))
			{
				// long path, continue

			}
			else
			{
				// string variable name
				if(lNow==this ) // are we the base class?
					lNow = this.get(strT);
				else if(lNow instanceof Array)
				{
					Array a = (Array)lNow;
					lNow = a.get(strT);
				}
			}
			strT=st.hasMoreTokens() ? st.nextToken() : null;
		}

		return strRet;
	}
}
