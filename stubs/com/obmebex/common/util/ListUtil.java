// Stand-in for the maker's common util library (not available): list helpers.
package com.obmebex.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtil {

	/** At most n elements of the list, picked at random without repeats. */
	public static <T> List<T> sample(List<T> list, int n) {
		List<T> copy = new ArrayList<T>(list);
		Collections.shuffle(copy);
		return new ArrayList<T>(copy.subList(0, Math.min(n, copy.size())));
	}
}
