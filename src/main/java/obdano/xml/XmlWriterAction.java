/*
 * Wraps an Android XmlSerializer that writes into an in-memory StringWriter. The constructor sets
 * the output and starts a UTF-8 document; a null standalone flag leaves out the standalone
 * declaration. getXmlString ends the document, returns the text written so far and empties the
 * buffer.
 */
package obdano.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class XmlWriterAction {
	private static final String TAG = "XmlWriterAction";

	private Boolean standalone = null;
	private XmlSerializer xmlSerializer = Xml.newSerializer();
	private StringWriter strWriter = new StringWriter();
	
	public XmlWriterAction(Boolean standalone) {
		this.standalone = standalone;
		this.init(standalone);
	}
	
	/**
	 * Starts the UTF-8 document with no standalone argument.
	 */
	public XmlWriterAction() {
		this(null);
	}
	
	private void init(Boolean standalone) {
		try {
			xmlSerializer.setOutput(strWriter);
			// Errors are printed and swallowed, so construction never throws.
			xmlSerializer.startDocument("UTF-8", standalone);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getXmlString() {
		// Stays empty if ending the document throws.
		String result = "";
		try {
			xmlSerializer.endDocument();
			StringBuffer xmlStr = strWriter.getBuffer();
			result = xmlStr.toString();
			// The buffer is cleared after copying, so the same text is not returned twice.
			xmlStr.setLength(0);
			xmlSerializer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
