/*
 * Holds a time field as text, with optional length limits and a requirement code. A value enters
 * through setString or setInt; when strict is on, its length must fall within min and max or it is
 * refused. getString, getInt and toString hand back the value only when isValid agrees, and print
 * and toString also honour the always-show flag, which setRequirement sets together with mandatory
 * from M, O or C.
 */
package valdetor.edi.primitives;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import valdetor.edi.util.FileOutputStream;
import valdetor.util.NString;

public class Time implements IPrimitive {
    private DateFormat timeFormat;
    private String value;
    private int min;
    private int max;
    private boolean strict;
    private boolean mandatory;
    private boolean alwaysshow;

    /**
     * With strict turned on before any limits are set, only an empty string passes, since length 0
     * is the only length within 0..0.
     */
    public Time() {
        timeFormat = new SimpleDateFormat("HHmmssSS");
        min = 0;
        max = 0;
        strict = false;
        mandatory = false;
        alwaysshow = true;
    }

    /**
     * Integer.parseInt throws NumberFormatException if a valid value holds non-digits;
     * Segment.getInt catches that and returns 0.
     */
    public int getInt() {
        if(this.isValid()) {
            return Integer.parseInt(this.value);
        } else {
            return 0;
        }
    }

    public String getString() {
        if(this.isValid()) {
            return this.value;
        } else {
            return "";
        }
    }

    /**
     * Compares with str as the receiver, so a null str throws NullPointerException while a null
     * stored value just gives false.
     */
    public boolean isEqual(String str) {
        if(str.equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Without strict any non-null value is valid; with strict and, say, min 4 and max 6, "1230"
     * (length 4) passes and "12" fails. A null value is never valid.
     */
    public boolean isValid() {
        if(this.value != null) {
            if(!strict) {
                return true;
            } else {
                if(value.length() >= min && value.length() <= max) {
                        return true;
                }
            }
        }
        return false;
    }

    public boolean isOptional() {
         return !mandatory;
    }

    public boolean isMandatory() {
        return this.mandatory;
    }

    public void setMandatory(boolean b) {
        this.mandatory = b;
    }

    public boolean isAlwaysShown() {
        return alwaysshow;
    }

    public void showAlways(boolean b) {
        alwaysshow = b;
    }


    /**
     * Matching ignores case, and a blank or unrecognised code leaves both flags unchanged. C is
     * the only code that turns always-show off.
     */
    public void setRequirement(String str) {
        if(!NString.blank(str)) {
            if((str.equalsIgnoreCase("M"))) {
                this.setMandatory(true);
                this.showAlways(true);
            } else if((str.equalsIgnoreCase("O"))) {
                this.setMandatory(false);
                this.showAlways(true);
            } else if((str.equalsIgnoreCase("C"))) {
                this.setMandatory(false);
                this.showAlways(false);
            }
        }
    }

    /**
     * Mandatory wins as M whatever always-show is, so after setMandatory(true) and
     * showAlways(false) this still gives M.
     */
    public String getRequirement() {
        if(mandatory) {
            return "M";
        } else if (!mandatory && alwaysshow) {
            return "O";
        } else if (!alwaysshow) {
            return "C";
        } else {
            return "";
        }
    }

    /**
     * The length checked is that of the decimal text, so with min 4 in strict mode the number 930
     * ("930", three characters) is refused. A leading zero cannot be kept this way.
     */
    public boolean setInt(int n) {
        String str = String.valueOf(n);
        if (strict && (str.length() < min || str.length() > max)) {
            return false;
        } else {
            value = str;
            return true;
        }
    }

    /**
     * Negative arguments are ignored and the previous limit stays.
     */
    public void setMaxLength(int n) {
        if(n >= 0) {
            this.max = n;
        }
    }

    public void setMinLength(int n) {
        if(n >= 0) {
            this.min = n;
        }
    }

    public void setStrict(boolean b) {
        this.strict = b;
    }

    /**
     * Uses the same length rule as setInt, and a refused string leaves the old value in place.
     * With strict off a null str is stored.
     */
    public boolean setString(String str) {
        if (strict && (str.length() < min || str.length() > max)) {
            return false;
        } else {
            value = str;
            return true;
        }
    }

    /**
     * When always shown, the raw value is passed to fos.print even if isValid fails; otherwise
     * only a non-blank value is written, and a blank one produces no output at all.
     */
    public void print(FileOutputStream fos) throws IOException {
        if(alwaysshow) {
            fos.print(value);
        } else if ((!alwaysshow) && (! NString.blank(value))){
            fos.print(value);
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

    /**
     * Returning null here is what makes Segment.toString leave this field and its delimiter out.
     */
    public String toString() {
        if(this.alwaysshow) {
            return this.getString();
        } else if ((!alwaysshow) && (! NString.blank(value))){
            return this.getString();
        } else {
            return null;
        }
    }
}
