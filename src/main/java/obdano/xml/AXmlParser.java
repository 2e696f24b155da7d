/*
 * Abstract handler driven by XmlParserAction, with one method per pull-parser event plus
 * setCallbacker for a completion Handler. getAttributes copies the current element's attributes
 * into a map.
 */
package obdano.xml;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class AXmlParser {
    private static final String TAG = "AXmlParser";

    public abstract void setCallbacker(Handler uiHandler, int backMsg);

    public abstract void startDocument(XmlPullParser parser);

    public abstract void startTag(XmlPullParser parser);

    public abstract void handleText(XmlPullParser parser);

    public abstract void endTag(XmlPullParser parser);

    public abstract void endDocument(XmlPullParser parser);

    /**
     * 获取节点的属性信息
     */
    public Map<String, String> getAttributes(XmlPullParser parser) throws Exception {
        int attrCount = parser.getAttributeCount();
        // XmlPullParser returns -1 when the current event is not START_TAG, so this only succeeds
        // on a start tag.
        if (attrCount == -1)
            throw new Exception("Required entity attributes missing");
        parser.getName();
        String attrName, attrValue;
        // Map sized to the attribute count; names and values are trimmed, so a later duplicate
        // name after trimming overwrites the earlier one.
        Map<String, String> attrs = new HashMap<String, String>(attrCount);
        for (int x = 0; x < attrCount; x++) {
            attrName = parser.getAttributeName(x).trim();
            attrValue = parser.getAttributeValue(x).trim();
            attrs.put(attrName, attrValue);
        }
        return attrs;
    }
}
