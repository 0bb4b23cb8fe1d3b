/*
 * Stores one EDI element value as text with optional length limits, readable as a string or an
 * int. Strict mode with min and max governs what setString and setInt accept, and isValid
 * re-checks the stored value before getString, getInt or toString return it. Requirement codes M,
 * O and C set the mandatory and alwaysshow flags that print and toString use.
 */
package valdetor.edi.primitives;

import java.io.IOException;

import valdetor.edi.util.FileOutputStream;
import valdetor.util.NString;

/**
 * This class defines the N0 (Integer - no decimal positions) type of EDI element where the decimal point
 * falls at the extreme right of this data element.
 *
 */
public class N0 implements IPrimitive
{
	private String value;
	private int min = 0;
	private int max = 0;
	private boolean strict = false;
	private boolean mandatory = false;
	private boolean alwaysshow = true;

	public N0()
	{
	}
	
	public int getInt()
	{
		// Integer.parseInt turns "0042" into 42; text with a decimal point or letters throws
		// NumberFormatException.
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
			// Length bounds are inclusive; with min 1 and max 4, "123" passes and "12345" fails.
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
		// M is reported whenever mandatory is set, even if alwaysshow is false.
		if ( mandatory ) return "M";
		else if ( !mandatory && alwaysshow ) return "O";
		else if ( !alwaysshow ) return "C";
		return "";
	}

	public boolean setInt(int number)
	{
		String text = String.valueOf(number);
		// Length is taken from the decimal text, so setInt(1000) has length 4 and setInt(-5) has
		// length 2.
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
		// Returns null only for a hidden element with blank content; an invalid always-shown
		// element yields the empty string.
		if ( alwaysshow )
			return getString();
		else if ( !alwaysshow && !NString.blank(value) )
			return getString();
		return null;
	}
}
