/*
 * Shared by document tree nodes: an ID, printing, and text form.
 */
package valdetor.edi.documents;

import valdetor.edi.util.FileOutputStream;

public interface ICompound
{

	public String getID();

	public void print(FileOutputStream fos);

	public String toString();
}
