/*
 * Builds EDI text in memory. print puts the separator before every token except the first on a
 * line, and println writes the line end and resets that state.
 */
package valdetor.edi.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
***********************
* Writes tokens and line ends into an in-memory buffer
***********************
*/
public class FileOutputStream {
	OutputStream os; // encapsulate
	String strEOLN = "^"+System.getProperty("line.separator");
	String strTokenSep = "*";
	public void close() throws IOException{
		os.close();
	}
	public FileOutputStream(
			char chSegment, char chEOLN){
		os = new ByteArrayOutputStream();
		strTokenSep = ""+chSegment;
		strEOLN = ""+chEOLN+System.getProperty("line.separator");
	}
	@Override
	public String toString(){return os.toString();}
	public void setEOLN(String str){strEOLN = str;}
	public void setTokenSep(String str){strTokenSep = str;}
	boolean bFirst = true;
	public void print(String str) throws IOException{
		if(!bFirst)os.write(strTokenSep.getBytes());
		// A null token writes only its separator, so the field position is kept.
		if(str != null)os.write(str.getBytes());
		bFirst = false;
	}
	public void println() throws IOException{
		os.write(strEOLN.getBytes());
		bFirst = true;
	}
}
