/*
 * Contract for reading from the token reader and writing to the token writer.
 */
package valdetor.edi.util;

import java.io.IOException;

public interface IObject {
	public boolean parse(FileInputStream is)  throws IOException;
	public void write(FileOutputStream os)  throws IOException;
}
