/*
 * Parses comma-separated text into a list of integers.
 */
package webservices.utils;

import java.util.ArrayList;
import java.util.List;

public class CommonTools {
	public static List<Integer> str2IntList(String s){
		//assumes comma delimited input
		String[] split = s.split(",");
		List<Integer> l = new ArrayList<Integer>();
		for (String string : split) {
			// Spaces around numbers or an empty input throw NumberFormatException.
			l.add(Integer.valueOf(string));
		}
		return l;
	}

}
