/*
 * Common contract for EDI element values: length bounds and strict mode govern what setString and
 * setInt accept, requirement flags control output, and value pairs supply allowed codes to
 * implementations that keep them.
 */
package valdetor.edi.primitives;

import java.io.IOException;

import valdetor.edi.util.FileOutputStream;

public interface IPrimitive
{
	public void setMinLength( int length );
	public void setMaxLength( int length );
	/**
	 * AN, Date, N0 and N2 throw UnsupportedOperationException here; List stores the pair.
	 */
	public void addValuePair( String strCode, String strName );
	public String[] getValidationCodes();
	public String[] getValidationNames();

	public boolean isEqual(String text);
	
	public boolean setInt(int number);
	public int getInt();

	public boolean setString(String text);
	public String getString();
	
	public boolean isValid();
	public boolean isOptional();
	public boolean isMandatory();
	public void setMandatory( boolean flag );
	public boolean isAlwaysShown();
	public void showAlways( boolean flag );
	public void setRequirement( String text );
	public String getRequirement();
	
	public void setStrict(boolean flag);

	public void print(FileOutputStream fos) throws IOException;

	public String toString();
}
