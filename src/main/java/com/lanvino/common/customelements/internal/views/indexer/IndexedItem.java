package com.lanvino.common.customelements.internal.views.indexer;

/**
 * An item of an alphabetically indexed list: the letter it is filed under in the index.
 */
public interface IndexedItem {
	/**
	 * @return the index letter, upper case for letters
	 */
	char getIndexLetter();
}
