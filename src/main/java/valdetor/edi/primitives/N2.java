/*
 * Stores one EDI element value as text with optional length limits; the value is kept and returned
 * as its raw digits, with no decimal scaling applied in this code. setString and setInt store only
 * values that pass the strict length test, and isValid repeats it for getString, getInt and
 * toString. setRequirement maps M, O and C onto the mandatory and alwaysshow flags read by
 * getRequirement, print and toString.
 */
package valdetor.edi.primitives;

import java.io.IOException;

import valdetor.edi.util.FileOutputStream;
import valdetor.util.NString;

/**
 * This class defines the N2 (Integer with the last two digits implied decimal) type of EDI element
 *
 */
public class N2 implements IPrimitive
{
	private String value;
	private int min = 0;
	private int max = 0;
	private boolean strict = false;
	private boolean mandatory = false;
	private boolean alwaysshow = true;
	
	public N2()
	{
	}

	public int getInt()
	{
		// The digits come back unscaled: a stored "1250" returns 1250, not 12.50.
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
			// Bounds count every character, including a leading minus; with max 3, "-99" passes
			// and "-100" fails.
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

	public void setMandatory(boolean flag)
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

	public void setRequirement(String text)
	{
		// Unknown codes such as "X" change nothing and leave the previous flags.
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
		if ( mandatory ) return "M";
		else if ( !mandatory && alwaysshow ) return "O";
		else if ( !alwaysshow ) return "C";
		return "";
	}

	public boolean setInt(int number)
	{
		String text = String.valueOf(number);
		// setInt(12345) yields "12345", length 5, which strict mode refuses if max is 4.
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
		// Output happens if the element is always shown or, when hidden, has non-blank content.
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
