/*
 * Reads an X12-style interchange from a stream, keeps its header and trailer fields, and writes it
 * back as text. load checks for "ISA" and takes the character after it as the element separator
 * (chSegment). It then reads fifteen ISA elements, the one-character ISA16 and the segment
 * terminator (chEOLN), followed by the GS elements, each transaction set from ST to SE as raw
 * text, the GE line and the IEA elements. getSegment, readLine and readSet share the delimiter
 * fields, the bWasLast flag and a one-line pushback, so the delimiters must be set before later
 * reads. getSetDocument turns a stored set into an EDIDocument through DocumentFactory, and getEDI
 * rebuilds the interchange with the GE set count recomputed.
 */
package valdetor.edi.envelope;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import valdetor.edi.documents.DocumentFactory;
import valdetor.edi.documents.EDIDocument;
import valdetor.util.Debug;
import valdetor.util.NString;

public class Envelope {
	/**
	 * Loads the file named by the first argument, or a fixed default path, and prints the id of
	 * each set's document.
	 */
	public static void main(String args[]) {
		try {
			Envelope e = new Envelope();
			File file = new File(args.length > 0 ? args[0] : "C:\\Users\\sampleuser\\Desktop\\sample_interchange.840.txt");
			try (FileInputStream fis = new FileInputStream(file)) {
				e.load(fis);
			}
			for (int nIndex = 0; nIndex < e.getSetCount(); nIndex++) {
				EDIDocument doc = e.getSetDocument(nIndex);
				System.out.println(doc.getID());
			}
		} catch (IOException ex) {
			Debug.getInstance().log(ex);
		}
	}

	/**
	 * Raw text of each transaction set in order; sets read by readSet have every line followed by
	 * "\n".
	 */
	Vector<String> vSets = new Vector<String>();

	char chSegment, chSubSegment, chEOLN;
	/**
	 * Set by getSegment when the element it just read ended at the segment terminator rather than
	 * at the separator.
	 */
	boolean bWasLast = false;
	/**
	 * ISA01 to ISA16 sit at indices 0 to 15; the GS, GE and IEA arrays likewise hold only the
	 * elements after the segment id.
	 */
	String strISA[] = new String[16];
	String strGS[] = new String[9];
	String strGE[] = new String[2];
	String strIEA[] = new String[2];

	public int getSetCount() {
		return vSets.size();
	}

	public void removeSet(int index) {
		vSets.remove(index);
	}

	public void addSetRaw(String raw) {
		vSets.add(raw);
	}

	public String getSetRaw(int index) {
		return vSets.get(index);
	}

	public String getSetDocumentNumber(int index) {
		String strDoc = null;

		String strEDI = getSetRaw(index);
		// Skips "ST" and one separator, so "ST*840*0001" gives "840"; the raw text needs at least
		// six characters.
		if (strEDI.startsWith("ST"))
			strDoc = strEDI.substring(3, 6);

		return strDoc;
	}

	public EDIDocument getSetDocument(int index) throws IOException {
		EDIDocument doc = null;
		// Sets not starting with "ST" give null; otherwise the factory result is cast to
		// EDIDocument and given the raw text and both delimiters.
		String strDocumentNumber = getSetDocumentNumber(index);
		if (strDocumentNumber != null) {
			doc = (EDIDocument) DocumentFactory.getInstance().newDocument(strDocumentNumber);
			doc.setEDIRaw(getSetRaw(index), chSegment, chEOLN);
		}
		return doc;
	}

	public void load(InputStream is) throws IOException {
		// A stream not starting with "ISA" leaves the envelope unloaded and raises no exception.
		if (read(is) == 'I' && read(is) == 'S' && read(is) == 'A') {
			chSegment = read(is);

			// Reads ISA01 to ISA15, each ended by the separator; ISA16 has no separator after it,
			// so it is read below as a single character.
			for (int nIndex = 0; nIndex < strISA.length - 1; nIndex++) {
				strISA[nIndex] = getSegment(is);
			}

			// ISA16
			chSubSegment = read(is);				// component separator
			chEOLN = read(is);					// EOLN

			strISA[15] = "" + chSubSegment;


			// getSegment drops CR and LF, so a line break after the ISA terminator does not end up
			// in the "GS" id.
			String strGSID = getSegment(is);
			if (strGSID != null && strGSID.equals("GS")) {
				// Stops at the element ended by the terminator; a GS with eight elements leaves
				// strGS[8] null, which getEDI treats as the end, and no terminator within nine
				// elements is an error.
				for (int nIndex = 0; nIndex < strGS.length; nIndex++) {
					strGS[nIndex] = getSegment(is);
					if (bWasLast)
						break;
				}

				if (bWasLast == false)
					throw new IOException("BAD EDI format - reading GS");

				// get all the EDI documents
				String set = readSet(is);
				// readSet returns null at the first line not starting with "ST" and pushes that
				// line back, so the readLine below receives the GE line.
				while (set != null) {
					addSetRaw(set);
					set = readSet(is);
				}

				// GE
				String strGELine = readLine(is);
				if (strGELine == null || strGELine.startsWith("GE") == false)
					throw new IOException("BAD EDI format - no GE");
				// Must yield exactly three pieces: the id, the set count and the group control
				// number.
				String astr[] = NString.tokenize(strGELine, "" + chSegment + chEOLN);
				if (astr == null || astr.length != 3)
					throw new IOException("BAD EDI format - bad GE");

				strGE[0] = astr[1];
				strGE[1] = astr[2];

				String strIEAID = getSegment(is);
				if (strIEAID != null && strIEAID.equals("IEA")) {
					for (int nIndex = 0; nIndex < strIEA.length; nIndex++) {
						strIEA[nIndex] = getSegment(is);
					}

					return;
				}

				throw new IOException("BAD EDI format - no IEA");
			}

			throw new IOException("BAD EDI format - no GS");
		}
	}

	/**
	 * Collects lines from an ST line through the first line starting with "SE", or to end of
	 * stream; lines of three characters or fewer never count as ST or SE.
	 */
	String readSet(InputStream is) throws IOException {
		StringBuffer sb = null;
		String strST = readLine(is);
		// ST
		if (strST != null && strST.length() > 3 && strST.startsWith("ST")) {
			sb = new StringBuffer();
			sb.append(strST);
			sb.append("\n");
			String line = readLine(is);
			while (line != null) {
				sb.append(line);
				sb.append("\n");
				if (line != null && line.length() > 3 && line.startsWith("SE"))
					break;
				line = readLine(is);
			}
		} else {
			pushLine(strST);
		}

		return sb == null ? null : sb.toString();
	}

	void pushLine(String line) {
		strPushedLine = line;
	}

	/**
	 * One line given back by readSet; readLine returns it before reading the stream again.
	 */
	String strPushedLine = null;

	String readLine(InputStream is) throws IOException {
		if (strPushedLine != null) {
			String pushed = strPushedLine;
			strPushedLine = null;
			return pushed;
		}

		// Records whether a character has been kept yet, so only leading spaces are dropped, not
		// inner ones.
		boolean bFirstNonWhite = false;
		StringBuffer sb = null;
		// read yields 0xFFFF at end of stream; null comes back only when the stream ends before
		// any character is read.
		for (char ch = read(is); ch != 0xFFFF; ch = read(is)) {
			if (sb == null)
				sb = new StringBuffer();
			if (ch != '\n' && ch != '\r' && (ch != ' ' || bFirstNonWhite)) {
				sb.append(ch);
				bFirstNonWhite = true;
			}
			// The terminator is appended before the break, unless it is CR, LF or a leading space,
			// so returned lines end with it.
			if (ch == chEOLN)
				break;
		}

		return sb == null ? null : sb.toString();
	}

	public String getAuthorizationInformationQualifier() {
		return strISA[0];
	}

	public void setAuthorizationInformationQualifier(String value) {
		strISA[0] = value;
	}

	public String getAuthorizationInformation() {
		return strISA[1];
	}

	public void setAuthorizationInformation(String value) {
		strISA[1] = value;
	}

	public String getSecurityInformationQualifier() {
		return strISA[2];
	}

	public void setSecurityInformationQualifier(String value) {
		strISA[2] = value;
	}

	public String getSecurityInformation() {
		return strISA[3];
	}

	public void setSecurityInformation(String value) {
		strISA[3] = value;
	}

	public String getSenderInterchangeIDQualifier() {
		return strISA[4];
	}

	public void setSenderInterchangeIDQualifier(String value) {
		strISA[4] = value;
	}

	public String getInterchangeSenderID() {
		return strISA[5];
	}

	public void setInterchangeSenderID(String value) {
		strISA[5] = value;
	}

	public String getReceiverInterchangeIDQualifier() {
		return strISA[6];
	}

	public void setReceiverInterchangeIDQualifier(String value) {
		strISA[6] = value;
	}

	public String getInterchangeReceiverID() {
		return strISA[7];
	}

	public void setInterchangeReceiverID(String value) {
		strISA[7] = value;
	}

	public String getInterchangeDate() {
		return strISA[8];
	}

	public void setInterchangeDate(String value) {
		strISA[8] = value;
	}

	public String getInterchangeTime() {
		return strISA[9];
	}

	public void setInterchangeTime(String value) {
		strISA[9] = value;
	}

	public String getInterchangeControlStandardsIdentifier() {
		return strISA[10];
	}

	public void setInterchangeControlStandardsIdentifier(String value) {
		strISA[10] = value;
	}

	public String getInterchangeControlVersionNumber() {
		return strISA[11];
	}

	public void setInterchangeControlVersionNumber(String value) {
		strISA[11] = value;
	}

	public String getInterchangeControlNumber() {
		return strISA[12];
	}

	public void setInterchangeControlNumber(String value) {
		// Keeps ISA13 and IEA02 equal.
		strISA[12] = value;
		strIEA[1] = value;
	}

	public String getAcknowledgmentRequested() {
		return strISA[13];
	}

	public void setAcknowledgmentRequested(String value) {
		strISA[13] = value;
	}

	public String getUsageIndicator() {
		return strISA[14];
	}

	public void setUsageIndicator(String value) {
		strISA[14] = value;
	}

	public String getComponentElementSeparator() {
		return strISA[15];
	}

	public void setComponentElementSeparator(String value) {
		// Values that are not exactly one character are ignored, keeping strISA[15] and
		// chSubSegment in step.
		if (value != null && value.length() == 1) {
			strISA[15] = value;
			chSubSegment = value.charAt(0);
		}
	}

	public void setSegmentCharacter(char ch) {
		chSegment = ch;
	}

	public char getSegmentCharacter() {
		return chSegment;
	}

	public void setEOLNCharacter(char ch) {
		chEOLN = ch;
	}

	public char getEOLNCharacter() {
		return chEOLN;
	}

	public String getFunctionalIdentifierCode() {
		return strGS[0];
	}

	public void setFunctionalIdentifierCode(String value) {
		strGS[0] = value;
	}

	public String getApplicationSendersCode() {
		return strGS[1];
	}

	public void setApplicationSendersCode(String value) {
		strGS[1] = value;
	}

	public String getApplicationReceiversCode() {
		return strGS[2];
	}

	public void setApplicationReceiversCode(String value) {
		strGS[2] = value;
	}

	public String getDate() {
		return strGS[3];
	}

	public void setDate(String value) {
		strGS[3] = value;
	}

	public String getTime() {
		return strGS[4];
	}

	public void setTime(String value) {
		strGS[4] = value;
	}

	public String getGroupControlNumber() {
		return strGS[5];
	}

	public void setGroupControlNumber(String value) {
		strGS[5] = value;
		// Keeps GS06 and GE02 equal.
		strGE[1] = value;
	}

	public String getResponsibleAgencyCode() {
		return strGS[6];
	}

	public void setResponsibleAgencyCode(String value) {
		strGS[6] = value;
	}

	public String getIdentifierCode() {
		return strGS[7];
	}

	public void setIdentifierCode(String value) {
		strGS[7] = value;
	}



	char read(InputStream is) throws IOException {
		// InputStream.read gives -1 at end of stream, which the cast turns into 0xFFFF.
		int n = is.read();
		return (char) n;
	}

	String getSegment(InputStream is) throws IOException {
		bWasLast = false;
		StringBuffer sb = new StringBuffer();
		// end of stream reads as 0xFFFF
		for (char ch = read(is); ch > 0 && ch != 0xFFFF; ch = read(is)) {
			if (ch == chSegment)
				break;
			if (ch == chEOLN) {
				bWasLast = true;
				break;
			}
			if (ch != '\n' && ch != '\r')
				sb.append(ch);
		}

		return sb.toString();
	}

	public String getEDI() {
		StringBuffer sb = new StringBuffer();
		sb.append("ISA");

		// All sixteen ISA entries are written, each preceded by the separator.
		for (String part : strISA) {
			sb.append(chSegment);
			sb.append(part);
		}

		sb.append(chEOLN);
		sb.append("\n");
		sb.append("GS");

		for (String part : strGS) {
			// Stops at the first unset GS element, matching a GS that was read with fewer than
			// nine elements.
			if (part == null)
				break;
			sb.append(chSegment);
			sb.append(part);
		}

		sb.append(chEOLN);
		sb.append("\n");

		for (int nIndex = 0; nIndex < getSetCount(); nIndex++) {
			// Raw sets already carry their own line breaks, so nothing is added between them.
			sb.append(getSetRaw(nIndex));
		}

		// The count is recomputed from the stored sets, so sets added or removed since loading are
		// reflected in GE01.
		strGE[0] = "" + getSetCount();
		sb.append("GE");
		for (String part : strGE) {
			sb.append(chSegment);
			sb.append(part);
		}

		sb.append(chEOLN);
		sb.append("\n");
		sb.append("IEA");

		for (String part : strIEA) {
			sb.append(chSegment);
			sb.append(part);
		}
		sb.append(chEOLN);
		sb.append("\n");

		return sb.toString();
	}
}
