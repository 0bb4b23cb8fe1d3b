package valdetor.edi.documents;

/**
 * Swappable singleton that produces documents.
 */
public class DocumentFactory
{
	static DocumentFactory fact=null;
	
	public DocumentFactory()
	{
	}
	
	
	/**
	 * Passing null makes the next getInstance build a default factory.
	 */
	public static void setFactory(DocumentFactory fact)
	{
		DocumentFactory.fact = fact;
	}
	
	
	public static DocumentFactory getInstance()
	{
		if(fact==null)
			fact = new DocumentFactory();
		
		return fact;
	}
	
	/**
	 * Get a Document from the factory.
	 * @param strDocument The name of the type of document
	 * @return The new document.
	 */
	public IDocument newDocument(String strDocument)
	{
		return new EDIDocument(strDocument);
	}
}
