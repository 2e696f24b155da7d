package obdano.chinese;

import java.io.Serializable;

/**
 * @Title: CharIndex.java
 * @Description: This is index entity for char
 * 
 */

public class CharIndex implements Serializable {

	/**
	 * CharIndexSortAdapter reads only its first character; ChineseComparator sorts "#" last.
	 */
	public String indexLetter;

	public String getIndexLetter() {
		return indexLetter;
	}

	public void setIndexLetter(String indexLetter) {
		this.indexLetter = indexLetter;
	}

}
