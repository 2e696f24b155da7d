/*
 * A node in a tree of XML units, keeping a public parent reference and an ordered list of
 * children. getSubUnitByTag searches depth-first, this node before its children, for the first
 * unit whose value under a key matches, ignoring case. removeAllSubUnit empties the whole subtree.
 */
package obdano.xml;

import java.util.ArrayList;
import java.util.List;

public abstract class ATreeXmlUnit extends AXmlUnit {
    public static final String TAG = "ATreeXmlUnit";

    public ATreeXmlUnit supXmlUnit;				// 上级对象
    public List<ATreeXmlUnit> subUnitList = new ArrayList<ATreeXmlUnit>();	// 下级对象

    public ATreeXmlUnit(){
    }

    public void setSupUnit(ATreeXmlUnit supNode) {
        this.supXmlUnit = supNode;
    }

    public ATreeXmlUnit getSupUnit() {
        return supXmlUnit;
    }

    public int getSubUnitNum() {
        return subUnitList.size();
    }

    /**
     * Does not set the child's parent reference; setSupUnit has to be called separately.
     */
    public void addSubUnit(ATreeXmlUnit subNode) {
        subUnitList.add(subNode);
    }

    public ATreeXmlUnit getSubUnitByIndex(int index) {
        // Index must lie from 0 to size minus 1, or List.get throws IndexOutOfBoundsException.
        return subUnitList.get(index);
    }

    public ATreeXmlUnit getSubUnitByTag(String key, String value) {
        ATreeXmlUnit result = this;
        // This node matches only if it holds the key and its value equals the given one, ignoring
        // case.
        if(!this.containsNode(key) || !this.getNodeValue(key).equalsIgnoreCase(value)) {
            result = null;
            if(this.getSubUnitNum() > 0)
                for(ATreeXmlUnit subNodeEntity: subUnitList) {
                    // Children are searched in list order, and the first non-null result wins;
                    // null comes back when no node in the subtree matches.
                    result = subNodeEntity.getSubUnitByTag(key, value);
                    if(result != null)
                        return result;
                }
        }
        return result;
    }

    public void removeSubUnitByIndex(int index) {
        subUnitList.remove(index);
    }

    public void removeAllSubUnit() {
        for(int i = 0; i < subUnitList.size(); i++) {
            // Each child empties its own subtree before this list is cleared.
            subUnitList.get(i).removeAllSubUnit();
        }
        subUnitList.clear();
    }
}
