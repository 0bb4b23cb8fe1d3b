/*
 * Adds lookup, counting and creation of child segments and loops by ID, each with min and max
 * repeat bounds. Loop backs these with one Array per ID; Array throws
 * UnsupportedOperationException for every one.
 */
package valdetor.edi.documents;

import valdetor.edi.segments.ISegment;

public interface ILoop extends ICompound
{

	public boolean addSegment(ISegment s, int min, int max);

	public boolean hasSegment(String strID);

	public int countSegments(String strID);

	public ISegment getCreateSegment(String strID, int min, int max);

	public ISegment createSegment(String strID, int min, int max);

	public ISegment getSegment(String strID, int n);

	public ISegment[] getSegments(String strID);

	public boolean addLoop(ILoop l, int min, int max);

	public boolean hasLoop(String strID);

	public int countLoops(String strID);

	public ILoop getCreateLoop(String strID, int min, int max);

	public ILoop createLoop(String strID, int min, int max);

	public ILoop getLoop(String strID, int n);

	public ILoop[] getLoops(String strID);
}
