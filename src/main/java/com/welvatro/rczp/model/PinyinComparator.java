/*
 * Orders area items by their index string, with "@" first, "#" last and the rest in String order.
 */
package com.welvatro.rczp.model;

import java.util.Comparator;

public class PinyinComparator implements Comparator<AreaItem> {
	@Override
	public int compare(AreaItem o1, AreaItem o2) {
		// Both indexes must be non-null.
		if (o1.getCharindex().equals(o2.getCharindex())) {
			return 0;
		} else if (o1.getCharindex().equals("@") || o2.getCharindex().equals("#")) {
			return -1;
		} else if (o1.getCharindex().equals("#")
				|| o2.getCharindex().equals("@")) {
			return 1;
		} else {
			return o1.getCharindex().compareTo(o2.getCharindex());
		}
	}
}
