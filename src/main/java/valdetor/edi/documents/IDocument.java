package valdetor.edi.documents;

/**
 * A whole document; it adds nothing beyond the ILoop operations.
 */
public interface IDocument extends ILoop
{


	// all functions are inherited from ILoop
}
