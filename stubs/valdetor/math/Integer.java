// Stand-in for the valdetor utility library, which no registry serves:
// only the members this project calls.
package valdetor.math;

public class Integer {
    /** The whole number in the text, or 0 when it is not one. */
    public static int parse(String str) {
        try {
            return java.lang.Integer.parseInt(str.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
