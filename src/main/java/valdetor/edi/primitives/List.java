/*
 * Holds one EDI element value chosen from a table of codes and names. Configure strict mode and
 * length bounds first, since addValuePair filters codes by length as they are added, then add
 * codes before calling setString, which under strict rejects any code not in the table. isValid
 * applies the table and length test only when the element is both strict and mandatory, and
 * getString and toString return the value through it.
 */
package valdetor.edi.primitives;

import java.io.IOException;
import java.util.Hashtable;

import valdetor.edi.util.FileOutputStream;
import valdetor.util.NString;

/**
 * This class defines the List type of EDI element
 *
 */
public class List implements IPrimitive
{
	/**
	 * Maps each allowed code to its name; adding a code again replaces its name.
	 */
	private Hashtable<String,String> list = new Hashtable<String,String>();
	private String value;
	private int min = 0;
	private int max = 0;
	private boolean strict = false;
	private boolean mandatory = false;
	private boolean alwaysshow = true;
	
	public List()
	{
	}

	public void addValuePair( String strCode, String strName )
	{
		if ( strCode != null )
		{
			if ( strict==true && (strCode.length() < min || strCode.length() > max) )
				return;
			// Hashtable rejects null, so strName must be non-null.
			list.put( strCode, strName );
		}
	}

	public String[] getValidationCodes()
	{
		// Order follows Hashtable iteration, not the order in which pairs were added.
		return list.keySet().toArray( new String[0] );
	}

	public String[] getValidationNames()
	{
		return list.values().toArray( new String[0] );
	}

	public int getInt()
	{
		throw new UnsupportedOperationException( "Not supported yet." );
	}

	public String getString()
	{
		if ( isValid() ) return value;
		return "";
	}

	public boolean setInt(int number)
	{
		throw new UnsupportedOperationException( "Not supported yet." );
	}

	public boolean isEqual(String text)
	{
		throw new UnsupportedOperationException( "Not supported yet." );
	}

	public boolean isValid()
	{
		if ( value != null )
		{
			// An optional or non-strict element accepts any non-null value, even one missing from
			// the table.
			if ( strict==true && mandatory==true )
			{
				if ( value.length() < min || value.length() > max ) return false;
				if ( !list.containsKey(value) ) return false;
			}
			return true;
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

	public void setStrict(boolean flag)
	{
		strict = flag;
	}

	public boolean setString(String text)
	{
		// Unlike isValid, this check ignores mandatory: a strict optional element still refuses
		// codes not in the table.
		if ( strict==true )
		{
			if ( (text.length() < min || text.length() > max) )
				return false;
			if (!list.containsKey(text))
				return false;
		}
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

	public String toString()
	{
		if ( alwaysshow )
			return getString();
		else if ( !alwaysshow && !NString.blank(value) )
			return getString();
		return null;
	}
}
