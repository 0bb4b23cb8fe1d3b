/*
 * Each ID maps through a Hashtable to an Array typed SEGMENT or LOOP, and the typed queries return
 * null, false or 0 when the ID is registered under the other kind. The first add for an ID fixes
 * that Array's min and max; later adds reuse it whatever bounds they pass. The creation methods
 * and countLoops throw, print only writes a notice to standard output, and DFormat renders dates
 * as yyyyMMdd.
 */
package valdetor.edi.documents;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import valdetor.edi.segments.ISegment;
import valdetor.edi.util.FileOutputStream;

/**
 * Keeps one Array per ID in items. Adding an ID again adds a repeat to its Array.
 */
public class Loop implements ILoop
{

	/**
	 * Set only by the three-argument constructor; the no-argument constructor, which EDIDocument
	 * calls, leaves items and id unset.
	 */
	private Hashtable<String, Array> items;
	private String id;

	public Loop()
	{
	}

	/**
	 * min and max are not kept; bounds come from each addSegment or addLoop call.
	 */
	public Loop(String id, int min, int max)
	{
		this.id = id;
		this.items = new Hashtable<String, Array>();
	}

	/**
	 * Returns add's result, which turns false once the Array holds max entries. Example: a first
	 * call with max 2 creates the Array, and the third add for that ID returns false.
	 */
	public boolean addSegment(ISegment s, int min, int max)
	{
		if (!this.items.containsKey(s.getID()))
			this.items.put(s.getID(), new Array(s.getID(), min, max, Array.SEGMENT));
		return this.items.get(s.getID()).add(s);
	}

	/**
	 * Same as addSegment, but the Array is typed LOOP.
	 */
	public boolean addLoop(ILoop l, int min, int max)
	{
		if (!this.items.containsKey(l.getID()))
			this.items.put(l.getID(), new Array(l.getID(), min, max, Array.LOOP));
		return this.items.get(l.getID()).add(l);
	}

	/**
	 * Counts the repeats of strID when it is registered as a segment, otherwise 0.
	 */
	public int countSegments(String strID)
	{
		int count = 0;
		Array a = null;
		if ((a = items.get(strID)) != null && a.getType() == Array.SEGMENT)
		{
			count = a.getAll().size();
		}
		return count;
	}

	public int countLoops(String strID)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public ISegment createSegment(String strID, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public ILoop createLoop(String strID, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public ISegment getCreateSegment(String strID, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public ILoop getCreateLoop(String strID, int min, int max)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public String getID()
	{
		return id;
	}

	/**
	 * n is zero-based; a null padding slot gives null, and an index past the list makes ArrayList
	 * throw.
	 */
	public ISegment getSegment(String strID, int n)
	{
		Array a = null;
		if ((a = items.get(strID)) != null && a.getType() == Array.SEGMENT)
		{
			ICompound retval = a.get(n);
			if (retval != null)
			{
				return (ISegment) retval;
			}
		}
		return null;
	}

	public ILoop getLoop(String strID, int n)
	{
		Array a = null;
		if ((a = items.get(strID)) != null && a.getType() == Array.LOOP)
		{
			ICompound retval = a.get(n);
			if (retval != null)
			{
				return (ILoop) retval;
			}
		}
		return null;
	}

	public ISegment[] getSegments(String strID)
	{
		Array a = null;
		if ((a = items.get(strID)) != null && a.getType() == Array.SEGMENT)
		{
			return a.getArraySegments();
		}
		return null;
	}

	public ILoop[] getLoops(String strID)
	{
		Array a = null;
		if ((a = items.get(strID)) != null && a.getType() == Array.LOOP)
		{
			return a.getArrayLoops();
		}
		return null;
	}

	public boolean hasSegment(String strID)
	{
		Array a = null;
		if ((a = items.get(strID)) != null && a.getType() == Array.SEGMENT)
		{
			return true;
		}
		return false;
	}

	public boolean hasLoop(String strID)
	{
		Array a = null;
		if ((a = items.get(strID)) != null && a.getType() == Array.LOOP)
		{
			return true;
		}
		return false;
	}

	public void print(FileOutputStream fos)
	{
		System.out.println("do not print from this class");
	}
	/**
	 * Yields eight digits: year, then month, then day.
	 */
	final static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

	public String DFormat(Date date)
	{
		return (sdf.format(date));
	}
}
