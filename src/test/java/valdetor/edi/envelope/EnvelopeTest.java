/*
 * Tests an interchange read from a sample file: an exact round trip through getEDI, the ISA and GS
 * header fields, edits to control numbers, removal of a set, per-set documents built from
 * templates, and load errors. It also checks wrapOne, whose delimiters are static and shared, so
 * the test puts back the '*', '>' and '^' that the other expected text depends on.
 */
package valdetor.edi.envelope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static valdetor.edi.DocumentTest.EOL;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import valdetor.edi.DocumentTest;
import valdetor.edi.documents.DocumentFactory;
import valdetor.edi.documents.EDIDocument;

public class EnvelopeTest
{
	/**
	 * Relative path, so the tests must run from the project root.
	 */
	static final String SAMPLE = "src/test/resources/sample_interchange.840.txt";

	static Envelope load(String text) throws IOException
	{
		Envelope e = new Envelope();
		e.load(new ByteArrayInputStream(text.getBytes()));
		return e;
	}

	@Test
	public void testProgramListsDocumentNumbers()
	{
		String out = DocumentTest.captureOut(() -> Envelope.main(new String[] { SAMPLE }));
		assertEquals("840" + EOL + "850" + EOL, out);
	}

	@Test
	public void testReadChangeAndWrite() throws IOException
	{
		String text = Files.readString(Path.of(SAMPLE));
		Envelope e = load(text);
		// Loading and then writing reproduces the input text exactly.
		assertEquals(text, e.getEDI());
		// The sender ID keeps the trailing spaces that pad it to 15 characters in the ISA segment.
		assertEquals("SENDERID       ", e.getInterchangeSenderID());
		assertEquals("000000001", e.getInterchangeControlNumber());
		assertEquals(">", e.getComponentElementSeparator());
		assertEquals("RQ", e.getFunctionalIdentifierCode());
		assertEquals("004010", e.getIdentifierCode());
		assertEquals(2, e.getSetCount());

		e.setInterchangeControlNumber("000000002");
		e.setGroupControlNumber("7");
		// Dropping the 840 set leaves the 850 set, whose ST control number is 0002.
		e.removeSet(0);
		String edi = e.getEDI();
		// The new numbers show up in both ISA and GS, and segments here end with "~\n".
		assertTrue(edi.contains("*000000002*0*T*>~\nGS*RQ*SENDERID*RECEIVERID*20261216*1200*7*X*004010~\nST*850*0002~\n"));
		// GE now counts 1 set, and IEA repeats the interchange control number.
		assertTrue(edi.endsWith("SE*11*0002~\nGE*1*7~\nIEA*1*000000002~\n"));
	}

	@Test
	public void testSetDocument() throws IOException
	{
		Envelope e = load(Files.readString(Path.of(SAMPLE)));
		EDIDocument doc = e.getSetDocument(0);
		assertEquals("RFQ1001", doc.getStringPath("BQT[1][2]"));
		assertEquals("Sample Warehouse", doc.getStringPath("N1[2].N1[1][2]"));
		assertEquals("Aluminium bracket", doc.getStringPath("PO1[2].PID[1][5]"));
		assertEquals("17", doc.getStringPath("SE[1][1]"));
		// The count of 17 includes ST and SE, which agrees with the SE count read above.
		assertEquals(17, doc.countSegments());
		assertEquals(11, e.getSetDocument(1).countSegments());

		// a segment that the template lacks is dropped
		e.addSetRaw("ST*850*0003~\nBEG*00*NE*PO103**20261216~\nMSG*note~\nSE*4*0003~\n");
		assertEquals(3, e.getSetDocument(2).countSegments());
	}

	@Test
	public void testWrapOne()
	{
		valdetor.edi.util.Envelope.setSegmentDelim('|');
		valdetor.edi.util.Envelope.setSubSegmentDelim(':');
		valdetor.edi.util.Envelope.setElementDelim('~');
		try
		{
			// A fixed date yields the known stamps: yyMMdd "261216" in ISA, yyyyMMdd "20261216" in
			// GS, and time "1530".
			Date now = new GregorianCalendar(2026, Calendar.DECEMBER, 16, 15, 30).getTime();
			String edi = valdetor.edi.util.Envelope.wrapOne(now, "ZZ", "SEND", "ZZ", "RECEIVER",
					"000000005", "RQ", true, DocumentFactory.getInstance().newDocument("843"));
			// wrapOne ends each segment with the platform line separator, so splitting on it gives
			// one line per segment.
			String[] lines = edi.split(EOL);
			assertEquals(5, lines.length);
			assertEquals("ISA|00|          |00|          |ZZ|SEND           |ZZ|RECEIVER       |261216|1530"
					+ "|U|00401|000000005|0|T|:~", lines[0]);
			// Sender and receiver stay padded to 15 characters in GS, and the interchange control
			// number also serves as the group number.
			assertEquals("GS|RQ|SEND           |RECEIVER       |20261216|1530|000000005|X|004010~", lines[1]);
			assertEquals("ST|843|0001~", lines[2]);
			assertEquals("GE|1|000000005~", lines[3]);
			assertEquals("IEA|1|000000005~", lines[4]);
		}
		finally
		{
			valdetor.edi.util.Envelope.setSegmentDelim('*');
			valdetor.edi.util.Envelope.setSubSegmentDelim('>');
			valdetor.edi.util.Envelope.setElementDelim('^');
		}
	}

	@Test
	public void testLoadErrors() throws IOException
	{
		String text = Files.readString(Path.of(SAMPLE));
		assertEquals("BAD EDI format - no GS",
				assertThrows(IOException.class, () -> load(text.replace("GS*", "GX*"))).getMessage());
		assertEquals("BAD EDI format - bad GE",
				assertThrows(IOException.class, () -> load(text.replace("GE*2*1~", "GE*2~"))).getMessage());

		// A leading stray character produces no exception, only an envelope with no sets and no
		// control number.
		Envelope e = load("X" + text);
		assertEquals(0, e.getSetCount());
		assertNull(e.getInterchangeControlNumber());
	}
}
