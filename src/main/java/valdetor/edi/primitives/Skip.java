/*
 * Fills a field position that must carry no data. It reports itself optional and never mandatory,
 * returns zero and an empty string, and counts as valid only while its stored value is blank by
 * NString.blank. A value can still be stored through setString while strict is off; printing then
 * writes that value and raises an IOException, whereas a blank value writes an empty string.
 * Length, requirement and value-list operations throw UnsupportedOperationException.
 */
package valdetor.edi.primitives;

import java.io.IOException;

import valdetor.edi.util.FileOutputStream;
import valdetor.util.NString;

public class Skip implements IPrimitive {

    /**
     * Stays null until setString stores something, and is only ever read through NString.blank.
     */
    private String value;
    private boolean strict;

    public Skip() {
        strict = false;
    }

    public int getInt() {
        return 0;
    }

    public String getRequirement() {
        return "";
    }

    public String getString() {
        return "";
    }

    public boolean isEqual(String str) {
        return false;
    }

    public boolean isMandatory() {
        return false;
    }

    public boolean isOptional() {
        return true;
    }

    public boolean isAlwaysShown() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void showAlways(boolean b) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Validity is exactly NString.blank(value), so the field passes only while nothing non-blank
     * has been stored.
     */
    public boolean isValid() {
        if (NString.blank(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The non-blank value is written to the stream before the exception is thrown, so the output
     * already holds it when the caller sees the failure; Segment.print catches the exception and
     * goes on with the next field.
     */
    public void print(FileOutputStream fos) throws IOException {
        if (NString.blank(value)) {
            fos.print("");
        } else {
            fos.print(value);
            throw new IOException("Value in field \"Skip\" should be blank or null");
        }
    }

    public boolean setInt(int n) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setMandatory(boolean b) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setMaxLength(int n) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setMinLength(int n) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setRequirement(String str) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setStrict(boolean b) {
        this.strict = b;
    }

    /**
     * While strict is on every value is refused and the stored one is kept; otherwise any string,
     * even a non-blank one, is stored, and only isValid and print object to it.
     */
    public boolean setString(String str) {
        if(strict) {
            return false;
        } else {
            this.value = str;
            return true;
        }
    }

    public void addValuePair(String strCode, String strName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String [] getValidationCodes() {
            throw new UnsupportedOperationException("Not supported yet.");
    }

    public String [] getValidationNames() {
            throw new UnsupportedOperationException("Not supported yet.");
    }

    public String toString() {
        return getString();
    }

}
