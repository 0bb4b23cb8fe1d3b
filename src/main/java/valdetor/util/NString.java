/*
 * Static text helpers: a blank test that accepts null, a left cut, and a splitter that turns
 * delimited text into an array of its non-empty pieces.
 */
package valdetor.util;

import java.util.StringTokenizer;

/**
 * Static helpers for text.
 */
public class NString
{
	/**
	 * True for null, empty or white-space-only text.
	 */
	public static boolean blank(String str)
	{
		return str == null || str.isBlank();
	}

	/**
	 * The first n characters, or the whole text when it is shorter.
	 */
	public static String left(String str, int n)
	{
		// Example: left("PO102", 3) gives "PO1", and any n at or above the length returns str
		// itself; str must not be null.
		if (str.length() <= n)
			return str;
		return str.substring(0, n);
	}

	/**
	 * The pieces between any of the delimiter characters, empty pieces dropped. Null text gives
	 * null.
	 */
	public static String[] tokenize(String str, String strDelims)
	{
		if (str == null)
			return null;

		StringTokenizer st = new StringTokenizer(str, strDelims);
		// countTokens sizes the array first, so the loop takes exactly that many tokens; "a**b"
		// with delimiters "*" gives {"a", "b"}.
		String[] astr = new String[st.countTokens()];
		for (int n = 0; n < astr.length; n++)
		{
			astr[n] = st.nextToken();
		}
		return astr;
	}
}
