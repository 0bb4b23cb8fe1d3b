/*
 * Holds one EDI element value as text, limited only by optional length bounds. setString and
 * setInt refuse a value outside min..max while strict, and isValid repeats that test for
 * getString, getInt and toString. setRequirement sets the mandatory and alwaysshow flags that
 * getRequirement reports and print consults.
 */
package valdetor.edi.primitives;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import valdetor.edi.util.FileOutputStream;
import valdetor.util.NString;

/**
 * This class defines the date type of EDI element
 *
 */
public class Date implements IPrimitive
{
	/**
	 * SimpleDateFormat pattern of a four-digit year, two-digit month and two-digit day with no
	 * separators.
	 */
	private DateFormat dateFormat = new SimpleDateFormat( "yyyyMMdd" );
	private String value;
	private int min = 0;
	private int max = 0;
	private boolean strict = false;
	private boolean mandatory = false;
	private boolean alwaysshow = true;

	public Date()
	{
	}
	
	public int getInt()
	{
		// Any value above 2147483647 or containing non-digit characters makes Integer.parseInt
		// throw NumberFormatException; an eight-digit value fits.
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
			// Under strict, a value must satisfy min <= length <= max; with min and max both 8,
			// only eight-character values pass.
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
		// A code that NString.blank reports blank, or one other than M, O or C, leaves both flags
		// unchanged, so the defaults (optional, always shown) stay.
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

	public boolean setInt(int number)
	{
		String text = String.valueOf(number);
		if ( strict==true && (text.length() < min || text.length() > max) )
			return false;
		value = text;
		return true;
	}

	public void setStrict(boolean flag)
	{
		strict = flag;
	}

	public boolean setString(String text)
	{
		// When strict, text must be non-null because its length is read; a refused value leaves
		// the earlier value in place.
		if ( strict==true && (text.length() < min || text.length() > max) )
			return false;
		value = text;
		return true;
	}

	public void print(FileOutputStream fos) throws IOException
	{
		// A hidden element is still printed once it has non-blank content; an always-shown one is
		// printed whatever its content.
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
