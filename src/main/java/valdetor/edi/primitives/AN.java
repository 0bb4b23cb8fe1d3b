/*
 * Stores one EDI element value as text, checked against optional length limits. setStrict,
 * setMinLength and setMaxLength set the checks, setString and setInt store a value only if it
 * passes, and isValid guards the reads in getString, getInt and toString. setRequirement turns an
 * M, O or C code into the mandatory and alwaysshow flags, which print and toString use to decide
 * whether anything is output.
 */
package valdetor.edi.primitives;

import java.io.IOException;

import valdetor.edi.util.FileOutputStream;
import valdetor.util.NString;

/**
 * This class defines the AN (Alpha-Numeric) type of EDI element
 *
 */
public class AN implements IPrimitive
{
	private String value;
	private int min = 0;
	private int max = 0;
	private boolean strict = false;
	private boolean mandatory = false;
	private boolean alwaysshow = true;
	
	public AN()
	{
	}

	public int getInt()
	{
		// A valid value that is not a decimal integer makes Integer.parseInt throw
		// NumberFormatException instead of returning 0.
		if ( isValid() ) return Integer.parseInt( value );
		return 0;
	}

	public String getString()
	{
		if ( isValid() ) return value;
		return "";
	}

	public boolean isEqual(String text)
	{
		if ( text.equals( value ) ) return true;
		return false;
	}

	public boolean isValid()
	{
		if ( value != null )
		{
			if ( strict==false ) return true;
			// Bounds are inclusive and start at 0, so a strict element with no lengths set accepts
			// only the empty string; with min 2 and max 5, "ABC" passes.
			if ( value.length() >= min && value.length() <= max ) return true;
		}
		return false;
	}

	public boolean isOptional()
	{
		return !mandatory;
	}

	public boolean isMandatory()
	{
		return mandatory;
	}

	public void setMandatory( boolean flag )
	{
		mandatory = flag;
	}

	public boolean isAlwaysShown()
	{
		return alwaysshow;
	}

	public void showAlways( boolean flag )
	{
		alwaysshow = flag;
	}

	public void setRequirement( String text )
	{
		if ( NString.blank(text)==false )
		{
			if ( text.equalsIgnoreCase("M") )
			{
				setMandatory( true );
				showAlways( true );
			}
			else if ( text.equalsIgnoreCase("O") )
			{
				setMandatory( false );
				showAlways( true );
			}
			else if ( text.equalsIgnoreCase("C") )
			{
				setMandatory( false );
				showAlways( false );
			}
		}
	}

	public String getRequirement()
	{
		// Mandatory wins whatever alwaysshow holds, so M is reported even after showAlways(false).
		if ( mandatory ) return "M";
		else if ( !mandatory && alwaysshow ) return "O";
		else if ( !alwaysshow ) return "C";
		return "";
	}

	public boolean setInt(int number)
	{
		String text = String.valueOf(number);
		// The minus sign counts toward the length: setInt(-42) gives "-42", length 3, which is
		// refused when max is 2.
		if ( strict==true && (text.length() < min || text.length() > max) )
			return false;
		value = text;
		return true;
	}

	public void setMaxLength(int length)
	{
		if ( length>=0 )
			max = length;
	}

	public void setMinLength(int length)
	{
		if ( length>=0 )
			min = length;
	}

	public void setStrict(boolean flag)
	{
		strict = flag;
	}

	public boolean setString(String text)
	{
		if ( strict==true && (text.length() < min || text.length() > max) )
			return false;
		value = text;
		return true;
	}

	public void print(FileOutputStream fos) throws IOException
	{
		if ( alwaysshow )
			fos.print( value );
		else if ( !alwaysshow && !NString.blank(value) )
			fos.print( value );
	}

	public void addValuePair( String strCode, String strName )
	{
		throw new UnsupportedOperationException( "Not supported yet." );
	}

	public String[] getValidationCodes()
	{
		throw new UnsupportedOperationException( "Not supported yet." );
	}

	public String[] getValidationNames()
	{
		throw new UnsupportedOperationException( "Not supported yet." );
	}

	public String toString()
	{
		if ( alwaysshow )
			return getString();
		else if ( !alwaysshow && !NString.blank(value) )
			return getString();
		return null;
	}
}
