package valdetor.edi.util;

import valdetor.edi.documents.Array;
import valdetor.util.NString;

public class Integer {
	/**
	 * A blank value gives -1 and "*" gives Array.INFINITY. Other text must be a decimal int, or
	 * NumberFormatException is thrown.
	 */
	public static int parseInt(String str){
		if(!NString.blank(str)){
			if(str.equals("*")) return Array.INFINITY;
			return java.lang.Integer.parseInt(str);
		}
		return -1;
	}
}
