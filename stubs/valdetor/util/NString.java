// Stand-in for the valdetor utility library, which no registry serves:
// only the members this project calls.
package valdetor.util;

import java.util.ArrayList;

public class NString {
    /** Splits at each of the delimiter characters, keeping empty pieces. */
    public static String[] tokenize(String str, String strDelimiters) {
        ArrayList<String> al = new ArrayList<String>();
        int nStart = 0;
        for (int n = 0; n < str.length(); n++) {
            if (strDelimiters.indexOf(str.charAt(n)) >= 0) {
                al.add(str.substring(nStart, n));
                nStart = n + 1;
            }
        }
        al.add(str.substring(nStart));
        return al.toArray(new String[al.size()]);
    }

    public static boolean equals(String str1, String str2) {
        return (str1 == null) ? str2 == null : str1.equals(str2);
    }

    public static String removeChars(String str, String strChars) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (strChars.indexOf(c) < 0) sb.append(c);
        }
        return sb.toString();
    }

    public static String replace(String str, String strFind, String strWith) {
        return str.replace(strFind, strWith);
    }

    public static boolean blank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
