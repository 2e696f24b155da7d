package obdano.chinese;

import java.util.Comparator;

/**
 * @Title: ChineseComparator.java
 * @Description: This is comparator for indexer
 * 
 */

public class ChineseComparator<T extends CharIndex> implements Comparator<T> {
	/**
	 * Other entries compare with String.compareTo, which orders by UTF-16 code and is
	 * case-sensitive.
	 */
	@Override
	public int compare(T o1, T o2) {
		// entries indexed by "#" sort after all others; equal letters compare as 0
		return o1.getIndexLetter().equals(o2.getIndexLetter()) ? 0 : o2.getIndexLetter().equals("#") ? -1 : o1.getIndexLetter().equals("#") ? 1 : o1
				.getIndexLetter().compareTo(o2.getIndexLetter());
	}
}
