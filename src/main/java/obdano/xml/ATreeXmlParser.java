/*
 * Builds a tree of ATreeXmlUnit objects from pull-parser events, with at most three levels under a
 * root unit that the constructor creates. Each start tag fills the first empty slot of currUnit,
 * subUnit and grandSubUnit. Text goes into the info map of the deepest open level. A matching end
 * tag copies that map into the unit, attaches the unit to its parent and empties the slot.
 * endDocument posts backMsg to the Handler, so setCallbacker must be called before parsing reaches
 * the end.
 */
package obdano.xml;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class ATreeXmlParser extends AXmlParser {
    public static final String TAG = "ATreeXmlParser";

    private Class<?> xmlUnitClass;
    /**
     * supUnit is the root returned by getResult; the other three are the open units at depth one,
     * two and three, null when that level is closed.
     */
    private ATreeXmlUnit supUnit, currUnit, subUnit, grandSubUnit;
    /**
     * Name of the latest start tag; text is stored under this key even when it follows an end tag.
     */
    private String preName = "";
    /**
     * Stack of open tag names, checked by endTag before it closes a level.
     */
    private List<String> tagList = new ArrayList<String>();
    private Map<String, String> infoMap = new HashMap<String, String>(),
            subInfoMap = new HashMap<String, String>(),
            grandSubInfoMap = new HashMap<String, String>();
    // UI回调
    private Handler uiHandler;
    /**
     * Message code sent to uiHandler once the document ends.
     */
    private int backMsg;

    public ATreeXmlParser(Class<?> unitClass) {
        xmlUnitClass = unitClass;
        // The root is null if the class cannot be instantiated, since createResultEntity returns
        // null on failure.
        supUnit = createResultEntity(unitClass);
    }

    public ATreeXmlUnit getResult() {
        return supUnit;
    }

    private String getLastTag() {
        // On an empty list the index stays 0, so tagList.get throws IndexOutOfBoundsException.
        int index = tagList.size();
        if (index > 0)
            index = index - 1;
        return tagList.get(index);
    }

    private void removeLastTag() {
        int index = tagList.size();
        if (index > 0)
            index = index - 1;
        // Empty list: remove(0) throws IndexOutOfBoundsException as well.
        tagList.remove(index);
    }

    private ATreeXmlUnit createResultEntity(Class<?> resultEntity) {
        ATreeXmlUnit temp = null;
        try {
            // Needs an accessible no-argument constructor; any failure prints the stack trace and
            // yields null.
            temp = (ATreeXmlUnit) resultEntity.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    public void setCallbacker(Handler uiHandler, int backMsg) {
        this.backMsg = backMsg;
        this.uiHandler = uiHandler;
    }

    @Override
    public void startDocument(XmlPullParser parser) {
        if (supUnit != null)
            supUnit.removeAllSubUnit();
    }

    @Override
    public void startTag(XmlPullParser parser) {
        try {
            String name = parser.getName();
            preName = name;
            tagList.add(preName);
            // With all three slots filled, a deeper tag creates no unit, and its text lands in
            // grandSubInfoMap. For example, root, item and name open currUnit, subUnit and
            // grandSubUnit in turn.
            if(currUnit == null)
                currUnit = createResultEntity(xmlUnitClass);
            else if(subUnit == null)
                subUnit = createResultEntity(xmlUnitClass);
            else if(grandSubUnit == null) {
                grandSubUnit = createResultEntity(xmlUnitClass);
                // Only the third level gets a parent reference; lower levels are linked only
                // through addSubUnit.
                grandSubUnit.setSupUnit(subUnit);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleText(XmlPullParser parser) {
        String text = parser.getText();

        // Text from whitespace between tags is stored too, overwriting the entry for preName at
        // the current level.
        if(currUnit != null && subUnit == null) {
            infoMap.put(preName, text);
        } else if(subUnit != null && grandSubUnit == null) {
            subInfoMap.put(preName, text);
        } else if(grandSubUnit != null) {
            grandSubInfoMap.put(preName, text);
        }
    }

    @Override
    public void endTag(XmlPullParser parser) {
        String name = parser.getName();
        String lastTag = getLastTag();
        // A name that differs from the last open tag, ignoring case, leaves the levels and the tag
        // stack unchanged.
        if (lastTag.equalsIgnoreCase(name)) {
            if(currUnit != null && subUnit == null) {
                // setNodeValue removes the entries the unit accepts, so rejected entries stay in
                // the map and are offered to the next unit at this level.
                currUnit.setNodeValue(infoMap);
                supUnit.addSubUnit(currUnit);
                currUnit = null;
            } else if(subUnit != null && grandSubUnit == null) {
                subUnit.setNodeValue(subInfoMap);
                // Adds subUnit to its level-one parent, which is still open at this point.
                currUnit.addSubUnit(subUnit);
                subUnit = null;
            } else if(grandSubUnit != null) {
                grandSubUnit.setNodeValue(grandSubInfoMap);
                subUnit.addSubUnit(grandSubUnit);
                grandSubUnit = null;
            }
            removeLastTag();
        }
    }

    @Override
    public void endDocument(XmlPullParser parser) {
        // Throws NullPointerException if setCallbacker was never called.
        uiHandler.sendEmptyMessage(backMsg);
    }
}
