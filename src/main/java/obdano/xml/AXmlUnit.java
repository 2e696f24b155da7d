/*
 * Serializable base for a unit of parsed XML values keyed by tag name. Subclasses decide which
 * tags they accept through containsNode, setNodeValue and getNodeValue. The map overload offers
 * each entry to setNodeValue(tag, value) and removes every entry that was accepted from the
 * caller's map.
 */
package obdano.xml;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public abstract class AXmlUnit implements Serializable {
	public AXmlUnit(){
	};

	public abstract boolean containsNode(String nodeName);

	public abstract boolean setNodeValue(String tag, String value);

	public void setNodeValue(Map<String, String> parameterInfo) {
		// Removing through the iterator avoids ConcurrentModificationException while looping.
		Iterator<Map.Entry<String, String>> iter = parameterInfo.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String val = entry.getValue();
			if(setNodeValue(key, val))
				iter.remove();
		}
	}
	
	/**
	 * Does nothing by default; subclasses may override it.
	 */
	public void setNodeAttrs(Map<String, String> attributes) {

	}
	
	/**
	 * Returns null for any tag unless overridden.
	 */
	public Map<String, String> getNodeAttrs(String tag) {
		return null;
	}
	
	/**
	 * 获取节点的值
	 */
	public abstract String getNodeValue(String tag);
}
