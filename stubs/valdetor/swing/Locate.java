// Stand-in for the valdetor utility library, which no registry serves:
// only the members this project calls.
package valdetor.swing;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class Locate {
    /** The Window that holds the component. */
    public static Window locateWindow(Component c) {
        return SwingUtilities.getWindowAncestor(c);
    }
}
