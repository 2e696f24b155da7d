/*
 * Runs an XmlPullParser over a string, stream or reader and forwards each event to an AXmlParser
 * handler. initParser must run before any toParser call, since parser stays null until then. The
 * loop dispatches the current event and then advances with next(). It stops once END_DOCUMENT has
 * been handled or finishFlag is set.
 */
package obdano.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParserAction {
	private static final String TAG = "XmlParserAction";
	
	private XmlPullParser parser;
	private AXmlParser parserHandler;
	/**
	 * Never reset by the parser; once one parse ends, later toParser calls dispatch nothing until
	 * setFinishFlag(false) is called.
	 */
	private boolean finishFlag = false;

	public XmlParserAction(AXmlParser parserHandler) {
		this.parserHandler = parserHandler;
	}

	// 初始化解析器
	public void initParser() throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespaces on, getName returns local names without prefixes.
		factory.setNamespaceAware(true);
		parser = factory.newPullParser();
	}
	
	public void toParser(String inStream) throws XmlPullParserException, IOException {
		parser.setInput(new StringReader(inStream));
		parserXml(parser);
	}

	public void toParser(InputStream inStream, String unicodeType) throws XmlPullParserException, IOException {
		// unicodeType is the input encoding; XmlPullParser detects it itself when it is null.
		parser.setInput(inStream, unicodeType);
		parserXml(parser);
	}

	public void toParser(Reader reader) throws XmlPullParserException, IOException {
		parser.setInput(reader);
		parserXml(parser);
	}

	public boolean isFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(boolean finishFlag) {
		this.finishFlag = finishFlag;
	}

	private void parserXml(XmlPullParser parser) throws XmlPullParserException, IOException {
		// A fresh input starts at START_DOCUMENT, so the handler's startDocument runs before any
		// tag.
		int eventType = parser.getEventType();

		while (!finishFlag) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					//开始解析文档
					parserHandler.startDocument(parser);
					break;
				case XmlPullParser.START_TAG:
					//开始解析标签
					parserHandler.startTag(parser);
					break;
				case XmlPullParser.TEXT:
					//标签之间的文本之
					parserHandler.handleText(parser);
					break;
				case XmlPullParser.END_TAG:
					//解析结束标签
					parserHandler.endTag(parser);
					break;
				case XmlPullParser.END_DOCUMENT:
					//整个文档解析结束，通知解析成功
					parserHandler.endDocument(parser);
					// Setting the flag ends the loop after the next() below, which stays at
					// END_DOCUMENT.
					finishFlag = true;
					break;
				default:
					break;
			}

			// Exceptions from next() propagate out, leaving the handler partway through the
			// document.
			eventType = parser.next();
		}
	}
}
