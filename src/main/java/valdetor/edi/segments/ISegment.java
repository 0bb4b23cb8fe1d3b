/*
 * Contract for a segment: an identifier plus primitives reachable by position, with validation,
 * strict mode and printing.
 */
package valdetor.edi.segments;

import valdetor.edi.documents.ICompound;
import valdetor.edi.primitives.IPrimitive;
import valdetor.edi.util.FileOutputStream;

public interface ISegment extends ICompound {

    boolean addPrimitive(String ref, IPrimitive prim);

    String getID();

    boolean setInt(int field, int value);

    int getInt(int field);

    boolean setString(int field, String value);

    String getString(int field);

    boolean isValid();

    void setStrict(boolean strict);

    void print(FileOutputStream fos);

}
