/*
 * Tests documents built from templates, covering printing, loop rows, Array and Loop storage, and
 * field rules for length, code lists and requirements. Output from the demo program is read by
 * swapping System.out for an in-memory stream, and the expected text uses the element separator
 * '*' and terminator '^' followed by the platform line separator.
 */
package valdetor.edi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import valdetor.edi.documents.Array;
import valdetor.edi.documents.DocumentFactory;
import valdetor.edi.documents.EDIDocument;
import valdetor.edi.documents.Loop;
import valdetor.edi.primitives.IPrimitive;
import valdetor.edi.primitives.PrimitiveFactory;
import valdetor.edi.segments.ISegment;
import valdetor.edi.segments.SegmentFactory;

public class DocumentTest
{
	/**
	 * Segments end with the platform line separator, so expected text is built with this value
	 * instead of a literal "\n".
	 */
	public static final String EOL = System.lineSeparator();

	public static String captureOut(Runnable r)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Auto-flush on, so everything the runnable prints is in bos before it is read.
		System.setOut(new PrintStream(bos, true));
		try
		{
			r.run();
		}
		finally
		{
			// Restored in finally so a throwing runnable cannot leave later tests writing into the
			// buffer.
			System.setOut(old);
		}
		return bos.toString();
	}

	@Test
	public void testProgramPrintsPurchaseOrder()
	{
		String out = captureOut(() -> valdetor.edi.util.Test.main(new String[0]));
		assertEquals("ST*850*0001^" + EOL
				+ "BEG*00*NE*PO102*0*11131987^" + EOL
				+ "REF*CUSTPO*1234-1234^" + EOL
				+ "PER*BD*Jane Sample*EM*buyer@mail.example^" + EOL
				+ "N1*ST*Sample Company, Inc.*1000^" + EOL
				+ "N1*ST*Sample Company, Inc.*1000^" + EOL + EOL, out);
	}

	@Test
	public void testCreateBlankDocument()
	{
		// A blank 843 document prints only its ST header.
		String out = captureOut(() -> valdetor.edi.util.Test.createFromDocument(new String[] { "843" }));
		assertEquals("ST*843*0001^" + EOL + EOL, out);
	}

	@Test
	public void testFillAndPrint()
	{
		EDIDocument doc = (EDIDocument) DocumentFactory.getInstance().newDocument("850");
		doc.setValues("BEG", "00", "NE", "PO7", "1", "20261216");
		doc.setValues("N1", "BY", "Sample Company, Inc.", "92", "1000");
		// Starts a second N1 row, so the next N1 values go into that row instead of overwriting
		// the BY row.
		doc.newLoop("N1");
		doc.setValues("N1", "ST", "Sample Warehouse", "92", "2000");
		doc.setValues("PO1", "1", "10", "EA", "9.95");
		doc.setValues("SE", "6", "0001");

		String text = "ST*850*0001^" + EOL
				+ "BEG*00*NE*PO7*1*20261216^" + EOL
				+ "N1*BY*Sample Company, Inc.*92*1000^" + EOL
				+ "N1*ST*Sample Warehouse*92*2000^" + EOL
				+ "PO1*1*10*EA*9.95*^" + EOL
				+ "SE*6*0001^" + EOL;
		assertEquals(text, doc.toString());
		// an unset always-shown field (PO105) prints as an empty element, with nothing logged
		String[] raw = new String[1];
		// The one-slot array lets the lambda hand back its result while captureOut checks that
		// nothing was printed.
		assertEquals("", captureOut(() -> raw[0] = doc.getEDIRaw('|', '~')));
		// getEDIRaw with '|' and '~' gives the same text as toString with only the separators
		// swapped.
		assertEquals(text.replace('*', '|').replace('^', '~'), raw[0]);
	}

	@Test
	public void testLoopRows()
	{
		// a newLoop past the loop's max keeps the last row current
		EDIDocument doc = (EDIDocument) DocumentFactory.getInstance().newDocument("850");
		for (int n = 0; n < 200; n++)
			doc.newLoop("N1");
		doc.setValues("N1", "ST", "Last Warehouse");
		assertEquals(200, doc.get("N1").getAll().size());
		// Path indices count from 1: row 200 of loop N1, its first N1 segment, its second element,
		// which received "Last Warehouse".
		assertEquals("Last Warehouse", doc.getStringPath("N1[200].N1[1][2]"));

		// set replaces an entry, appends at the end, and pads a gap
		ISegment st = SegmentFactory.getInstance().newSegment("ST");
		ISegment se = SegmentFactory.getInstance().newSegment("SE");
		Array a = new Array("ST", 0, 3, Array.SEGMENT);
		assertTrue(a.set(0, st));
		assertTrue(a.set(0, se));
		// Setting index 2 while only index 0 is filled pads index 1 with null; index 4 is refused
		// below.
		assertTrue(a.set(2, st));
		assertFalse(a.set(4, st));
		assertSame(se, a.get(0));
		assertNull(a.get(1));
		assertSame(st, a.get(2));

		// a Loop keeps the segments and loops added to it, and counts the repeats of one id
		Loop loop = new Loop("N1", 0, 1);
		Loop inner = new Loop("N3", 0, 1);
		assertTrue(loop.addSegment(st, 0, 2));
		assertTrue(loop.addSegment(se, 0, 2));
		assertTrue(loop.addSegment(st, 0, 2));
		assertTrue(loop.addLoop(inner, 0, 1));
		// Occurrence indices count from 0, so 1 picks the second ST added.
		assertSame(st, loop.getSegment("ST", 1));
		assertSame(se, loop.getSegment("SE", 0));
		assertSame(inner, loop.getLoop("N3", 0));
		assertEquals(2, loop.countSegments("ST"));
		// Only segments are counted, so the loop with id N3 counts 0.
		assertEquals(0, loop.countSegments("N3"));
	}

	@Test
	public void testFieldRules()
	{
		DocumentFactory.getInstance().newDocument("850");
		SegmentFactory fact = SegmentFactory.getInstance();

		// strict: too long is refused and the old value kept; a list refuses an unknown code
		ISegment beg = fact.newSegment("BEG");
		// Element indices for setString count from 0, so 2 is the third BEG element.
		assertTrue(beg.setString(2, "PO102"));
		beg.setStrict(true);
		// A 23-character value is over the allowed length, so strict mode rejects it.
		assertFalse(beg.setString(2, "12345678901234567890123"));
		assertEquals("PO102", beg.getString(2));
		assertFalse(beg.setString(0, "ZZ"));
		assertTrue(beg.setString(0, "00"));

		// isValid checks the lengths of values set before strict was turned on
		ISegment st = fact.newSegment("ST");
		st.setString(0, "850");
		st.setString(1, "0001");
		st.setStrict(true);
		assertTrue(st.isValid());
		st.setStrict(false);
		// "01" is set while strict is off, so it is stored even though it is shorter than the
		// minimum that isValid then checks.
		st.setString(1, "01");
		st.setStrict(true);
		assertFalse(st.isValid());

		// a blank conditional field drops out, a blank optional one keeps its place
		ISegment per = fact.newSegment("PER");
		per.setString(0, "BD");
		per.setString(3, "buyer@mail.example");
		// Of the two unset elements between BD and the address, only one leaves an empty slot.
		assertEquals("PER*BD**buyer@mail.example^" + EOL, per.toString());

		// strict keeps an optional or conditional value of allowed length; a real reads as an int
		ISegment po1 = fact.newSegment("PO1");
		po1.setString(3, "9.95");
		po1.setStrict(true);
		// getInt drops the fraction: "9.95" reads as 9.
		assertEquals(9, po1.getInt(3));
		// Every primitive type is made conditional with length 4 to 6, so the 4-character "1530"
		// must survive strict mode; the type is passed as the failure message.
		for (String type : new String[] { "an", "date", "time", "n0", "n2", "r" })
		{
			IPrimitive p = PrimitiveFactory.getInstance().newPrimitive(type);
			p.setRequirement("C");
			p.setMinLength(4);
			p.setMaxLength(6);
			p.setString("1530");
			p.setStrict(true);
			assertEquals("1530", p.getString(), type);
		}
	}
}
