/*
 * Keeps one shared instance, created lazily on the first getInstance call, whose log method prints
 * an exception's stack trace to standard error.
 */
package valdetor.util;

/**
 * Shared logger that writes to standard error.
 */
public class Debug
{
	static Debug instance = null;

	public Debug()
	{
	}

	public static Debug getInstance()
	{
		if (instance == null)
			instance = new Debug();

		return instance;
	}

	/**
	 * Writes the exception with its stack trace to standard error.
	 */
	public void log(Exception ex)
	{
		ex.printStackTrace(System.err);
	}
}
