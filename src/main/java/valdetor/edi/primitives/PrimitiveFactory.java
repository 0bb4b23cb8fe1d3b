package valdetor.edi.primitives;

import java.util.Hashtable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class manages the <i>IPrimitive</i> elements
 */
public class PrimitiveFactory implements IPrimitiveFactory
{
	/**
	 * Shared instance behind getInstance. setFactory can replace it.
	 */
	private static PrimitiveFactory fact = null;
	private Hashtable<String,Class> classes = new Hashtable<String,Class>();

	/**
	 * Set a custom <i>PrimitiveFactory</i> object
	 */
	public static void setFactory( PrimitiveFactory fact )
	{
		// Passing null makes the next getInstance build a fresh factory with no registrations.
		PrimitiveFactory.fact = fact;
	}

	/**
	 * Get the shared <i>PrimitiveFactory</i> object, creating it on first use
	 */
	public static PrimitiveFactory getInstance()
	{
		if ( fact == null )
		{
			fact = new PrimitiveFactory();
		}
		return fact;
	}

	public PrimitiveFactory()
	{
	}

	/**
	 * Get a new instance of <i>IPrimitive</i>
	 */
	public IPrimitive newPrimitive(String strType)
	{
		// An unknown type, a class without a public no-argument constructor, or one that does not
		// implement IPrimitive all give null. Each call returns a new object.
		if ( !classes.isEmpty() )
			if ( classes.containsKey(strType) )
			{
				try
				{
					Class cls = classes.get( strType );
					return (IPrimitive) cls.newInstance();
				}
				catch (Exception ex)
				{
					System.out.println(ex);
					return null;
				}
			}
		return null;
	}

	/**
	 * Setup the internal configuration of this class based on the given <i>Node</i>
	 */
	public boolean setup( Node node )
	{
		if ( node.getNodeName().equals("primitive") )
		{
			NodeList regs = node.getChildNodes();
			for ( int i=0; i<regs.getLength(); i++ )
			{
				Node reg = regs.item(i);
				// Each reg child needs type and class attributes. If either is missing or the
				// class cannot be loaded, the error is printed and that entry skipped. A later reg
				// with the same type replaces an earlier one.
				if ( reg.getNodeName().equals("reg") )
				{
					NamedNodeMap regmap = reg.getAttributes();
					Node typeNode = regmap.getNamedItem("type");
					Node classNode = regmap.getNamedItem("class");
					try
					{
						Class cls = Class.forName( classNode.getNodeValue() );
						classes.put( typeNode.getNodeValue(), cls );
					}
					catch (Exception ex)
					{
						System.out.println(ex);
					}
				}
			}
			// Returns true even if some registrations failed.
			return true;
		}
		return false;
	}
}
