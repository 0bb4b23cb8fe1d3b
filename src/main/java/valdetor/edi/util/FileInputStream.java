/*
 * Splits a raw EDI string into lines of tokens for reading one token at a time. getLine reads
 * characters, cutting tokens at the separator and lines at any end-of-line character. nLastChar
 * carries one character of lookahead between calls. peek loads a line only when none is held, and
 * read moves to the next token. nextLine must be called to move past a line, because peek returns
 * null once the held line's tokens are used up.
 */
package valdetor.edi.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Vector;

/**
*************************
* Reads a raw EDI string line by line, splitting each line into tokens
*************************
*/
public class FileInputStream{
	Reader is; // encapsulate
	String strEOLN = "^\n\r";
	String strTokenSep = "*";
	int nLastChar = -1;
	boolean bEOF = false;
	Vector<String> vLine = null;
	int nItem = 0;
	public String peek()throws IOException{
		if(vLine==null){
			vLine = getLine();
			while(vLine!=null&&vLine.size()==0) vLine = getLine();
			nItem = 0;
		}
		if(vLine==null)return null;
		if(nItem<vLine.size()) return vLine.get(nItem);
		return null;
	}
	public String read()throws IOException{
		String str = peek();
		nItem++;
		return str;
	}
	public void nextLine(){
		vLine = null;
	}
	public FileInputStream(String strRaw,
			char chSegment, char chEOLN){
		is = new StringReader(strRaw);
		strTokenSep = ""+chSegment;
		strEOLN = ""+chEOLN+"\r\n";
	}
	public void setEOLN(String str){strEOLN = str;}
	public void setTokenSep(String str){strTokenSep = str;}
	public Vector<String> getLine()throws IOException{
		if(bEOF)return null;
		Vector<String> vStrings = new Vector<String>();
		if(nLastChar==-1)nLastChar = is.read();
		StringBuffer sb = new StringBuffer();
		while(nLastChar!=-1){
			// With '*' and '^', "ISA*00*^\r\n" gives ["ISA","00",""]. The trailing separator adds
			// an empty token, and the loop below consumes '^', '\r' and '\n' as a single line end.
			if(in(nLastChar,strEOLN)){
				vStrings.add(sb.toString());
				sb.setLength(0);
				do{
					if(in(nLastChar,strEOLN))
						nLastChar = is.read();
					else{
						break;
					}
				}while(nLastChar!=-1);
				break;
			} else if(in(nLastChar,strTokenSep)){
				vStrings.add(sb.toString());
				sb.setLength(0);
				nLastChar = is.read();
			} else {
				sb.append((char)nLastChar);
				nLastChar = is.read();
			}
		}
		// Text after the last separator of an unterminated last line is its final token.
		if(nLastChar==-1&&sb.length()>0)vStrings.add(sb.toString());
		if(nLastChar==-1)bEOF = true;
		return vStrings;
	}
	boolean in(int n, String str){
		for(char ch: str.toCharArray()) if(n==ch) return true;
		return false;
	}
}
