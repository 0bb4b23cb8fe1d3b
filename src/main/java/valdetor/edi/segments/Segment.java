/*
 * Models one segment as an identifier followed by an ordered list of primitives, each stored next
 * to a reference string in a parallel list, so both lists share one index per field. Field access
 * by position or by reference forwards to the matching primitive. The positional accessors catch
 * exceptions from the primitive, log them to standard output and fall back to 0, an empty string
 * or false. print streams the segment through each primitive's own print, and toString builds the
 * text with the Envelope delimiters.
 */
package valdetor.edi.segments;

import java.util.ArrayList;

import valdetor.edi.primitives.IPrimitive;
import valdetor.edi.util.Envelope;
import valdetor.edi.util.FileOutputStream;

public class Segment implements ISegment {
    /**
     * Kept in step with refs: addPrimitive appends to both, so index i in one list belongs to
     * index i in the other.
     */
    private ArrayList<IPrimitive> primitives;
    private ArrayList<String> refs;
    private String id;
    private boolean strict;

    public Segment(String strID) {
        this.strict = false;
        this.id = strID;
        this.primitives = new ArrayList<IPrimitive>();
        this.refs = new ArrayList<String>();
    }

    /**
     * Duplicate refs are accepted and the method always returns true; a field's position is the
     * order in which it was added.
     */
    public boolean addPrimitive(String strRef, IPrimitive p) {
        primitives.add(p);
        refs.add(strRef);
        return true;
    }

    public String getID() {
        return this.id;
    }

    public int getInt(int nField) {
        IPrimitive p;
        if((p = primitives.get(nField)) != null) {
            try {
                return p.getInt();
            } catch(Exception ex) {
                System.out.println(ex);
                return 0;
            }
        } else {
            return 0;
        }
    }

    public String getString(int nField) {
        IPrimitive p;
        // An index past the end gives an empty string, because the size check stops primitives.get
        // from throwing.
        if (nField < primitives.size() && (p = primitives.get(nField)) != null) {
            try {
                return p.getString();
            } catch (Exception ex) {
                System.out.println(ex);
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the first field whose reference equals strRef. Unlike the positional form, an
     * exception from the primitive is not caught here.
     */
    public String getString(String strRef) {
        int nIndex = 0;
        IPrimitive p;

        for(nIndex = 0; nIndex < refs.size(); ++nIndex) {
            if(refs.get(nIndex).equals(strRef) && (p = primitives.get(nIndex)) != null) {
                return p.getString();
            }
        }
        return "";
    }

    public int getInt(String strRef) {
        int nIndex = 0;
        IPrimitive p;

        for (nIndex = 0; nIndex < refs.size(); ++nIndex) {
            if (refs.get(nIndex).equals(strRef) && (p = primitives.get(nIndex)) != null) {
                return p.getInt();
            }
        }
        return 0;
    }


    /**
     * Once one primitive is invalid the rest are still iterated but no longer asked, so the result
     * is the AND of all fields, and an empty segment is valid.
     */
    public boolean isValid() {
        boolean valid = true;
        
        for(IPrimitive p : primitives) {
            if(valid) {
                valid = p.isValid();
            }
        }
        return valid;
    }

    public boolean setInt(int nField, int n) {
        IPrimitive p;
        if ((p = primitives.get(nField)) != null) {
            try {
                return p.setInt(n);
            } catch(Exception ex) {
                System.out.println(ex);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Only primitives already added receive the flag; ones added later keep their own setting.
     */
    public void setStrict(boolean b) {
        strict = b;
        for(IPrimitive p : primitives) {
            p.setStrict(b);
        }
    }

    public boolean setString(int nField, String str) {
        IPrimitive p;
        if (nField < primitives.size() && (p = primitives.get(nField)) != null) {
            try {
                return p.setString(str);
            } catch (Exception ex) {
                System.out.println(ex);
                return false;
            }
        } else {
            return false;
        }
    }
            
    /**
     * A failure in one primitive is logged and the loop moves on, so later fields are still
     * written; the line is ended once after all of them.
     */
    public void print(FileOutputStream fos) {
        try {
            fos.print(id);
            for (IPrimitive p : primitives) {
                try {
                    p.print(fos);
                } catch(Exception ex) {
                    System.out.println(ex);
                }
            }
            fos.println();
        } catch(Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Fields whose toString is null, such as a Time that is not always shown and has a blank
     * value, add neither a delimiter nor text.
     */
    @Override
    public String toString() {
        String retString = id;
        for(IPrimitive p : primitives) {
            if(p.toString() != null) {
                retString = retString+ Envelope.getSegmentDelim();
                retString = retString + p.toString();
            }
        }
        retString = retString+Envelope.getElementDelim();
        retString = retString+ Envelope.getEndOfLine();
        return retString;
    }

}
