/*
 * Command-line demo that builds documents from DocumentFactory and prints their text. main runs
 * only the purchase-order example.
 */
package valdetor.edi.util;

import valdetor.edi.documents.Array;
import valdetor.edi.documents.DocumentFactory;
import valdetor.edi.documents.EDIDocument;
import valdetor.edi.documents.IDocument;

public class Test {
	public static void main(String[] args){
		createFromPO(args);
	}
	public static void createFromDocument(String[] args){
		String docNum = "843";
		// The first argument, if given, replaces the default document number "843".
		if(args!=null&&args.length>0)docNum = args[0];
		IDocument doc = DocumentFactory.getInstance().newDocument(docNum);
		if(doc instanceof EDIDocument){
			EDIDocument document = (EDIDocument)doc;
			System.out.println(document.toString());
		}
	}
	public static void createFromPO(String[] args){
		try{
			IDocument doc = DocumentFactory.getInstance().newDocument("850");
			if(doc instanceof EDIDocument){
				EDIDocument document = (EDIDocument)doc;
				Array ref = document.get("REF");
				ref.setValue(0,"CUSTPO");
				ref.setValue(1,"1234-1234");
				Array beg = document.get("BEG");
				beg.setValue(0,"00");
				beg.setValue(1,"NE");
				beg.setValue(2,"PO102");
				beg.setValue(3,"0");
				beg.setValue(4,"11131987");
				Array per = document.get("PER");
				per.set("BD","Jane Sample","EM","buyer@mail.example");
				Array n1loop = document.get("N1");
				Array N1 = (Array)n1loop.get("N1");
				N1.set("ST", "Sample Company, Inc.","1000");
				// N1 is fetched again after newLoop, so the second set call fills the N1 returned
				// after the new loop instead of overwriting the first one.
				n1loop.newLoop();
				N1 = (Array)n1loop.get("N1");
				N1.set("ST", "Sample Company, Inc.", " ","1000");

				System.out.println(document.toString());
			}
		} catch (Exception ex){
			System.out.println(ex);
		}
	}

}
