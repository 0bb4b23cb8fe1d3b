/*
 * Wraps one document's text in the X12 interchange envelope, with ISA and GS headers before it and
 * GE and IEA trailers after it. The three delimiters are static fields shared by every caller, so
 * a setter call changes the output of every later wrapOne. Fields are joined with the segment
 * delimiter, each envelope line ends with the element delimiter, and the sub-segment delimiter
 * appears only as an ISA value. The same control number is written into all four envelope lines.
 */
package valdetor.edi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import valdetor.edi.documents.IDocument;
import valdetor.util.NString;

/**
* Creates entire EDI string including interleaved syntax elements.
* Holds the syntax element delimiting characters in one place
* so that all EDI documents use the same ones.
*/
public class Envelope {
	static char chSegmentDelim = '*';
	static char chSubSegmentDelim = '>';
	static char chElementDelim = '^';
	public static void setSegmentDelim(char ch){chSegmentDelim = ch;}
	public static void setSubSegmentDelim(char ch){chSubSegmentDelim = ch;}
	public static void setElementDelim(char ch){chElementDelim = ch;}
	public static char getSegmentDelim(){ return chSegmentDelim;}
	public static char getSubSegmentDelim(){ return chSubSegmentDelim;}
	public static char getElementDelim(){ return chElementDelim;}
	/**
	 * Read from system properties on each call, so line ends follow the running platform.
	 */
	public static String getEndOfLine(){
		return System.getProperty("line.separator");
	}
	public static String wrapOne(
			Date now,
			String strSenderQualifier,
			String strSenderID, 
			String strReceiverQualifier, 
			String strReceiverID, 
			String strControlNumber,
			String strFunction,
			boolean bTest,
			IDocument doc
			)
		{
		// Spaces are appended before NString.left cuts the value, so short values are padded:
		// sender ID "ABC" becomes "ABC" plus 12 spaces, 15 characters in all. These padded IDs are
		// also reused in GS.
		strSenderQualifier = NString.left(strSenderQualifier +"  ", 2);
		strSenderID = NString.left(strSenderID + "               ", 15);
		strReceiverQualifier = NString.left(strReceiverQualifier + "  ", 2);
		strReceiverID = NString.left(strReceiverID + "               ", 15);
		// Create date strings
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyMMdd");
		// ISA takes the short date and time and GS takes the four-digit-year date; all are
		// formatted in the default time zone.
		SimpleDateFormat sdfTime = new SimpleDateFormat("HHmm");
		SimpleDateFormat sdfLongDate = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdfLongTime = new SimpleDateFormat("HHmmss");
		String strDate = sdfDate.format(now);
		String strTime = sdfTime.format(now);
		String strLongDate = sdfLongDate.format(now);
		String strLongTime = sdfLongTime.format(now);
		// A test flag gives "T", otherwise "P", for the ISA usage indicator.
		String strTP = bTest?"T":"P";
		// Create Interchange Control Header= ISA segment of EDI doc
		String strISA = "ISA" + getSegmentDelim() +
			"00" + getSegmentDelim() +
			"          " + getSegmentDelim() +
			"00" + getSegmentDelim() +
			"          " + getSegmentDelim() +
			strSenderQualifier + getSegmentDelim() +
			strSenderID + getSegmentDelim() +
			strReceiverQualifier + getSegmentDelim() +
			strReceiverID + getSegmentDelim() +
			strDate + getSegmentDelim() +
			strTime + getSegmentDelim() +
			"U" + getSegmentDelim() +
			"00401" + getSegmentDelim() +
			strControlNumber + getSegmentDelim() +
			"0" + getSegmentDelim() +
			strTP + getSegmentDelim() +
			getSubSegmentDelim() + getElementDelim() + Envelope.getEndOfLine();
			
		// Create Functional Group Header= GS segment of EDI doc
		String strGS = "GS" + getSegmentDelim() +
			strFunction + getSegmentDelim() +
			strSenderID + getSegmentDelim() +
			strReceiverID + getSegmentDelim() +
			strLongDate + getSegmentDelim() +
			strTime + getSegmentDelim() +
			strControlNumber + getSegmentDelim() +
			"X" + getSegmentDelim() +
			"004010" + getElementDelim() + Envelope.getEndOfLine();
		String strGE = "GE" + getSegmentDelim() +
			"1" + getSegmentDelim() + // Always 1 TS document per file here
			strControlNumber + getElementDelim() + Envelope.getEndOfLine();
		String strIEA = "IEA" + getSegmentDelim() +
			"1" + getSegmentDelim() + // Always 1 functional group per interchange here
			strControlNumber + getElementDelim() + Envelope.getEndOfLine();
		// The document's text is inserted unchanged between GS and GE; its delimiters are not
		// adjusted here.
		return strISA + strGS + doc.toString() + strGE + strIEA;
	}
}
