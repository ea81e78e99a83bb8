// Stand-in for the valdetor utility library, which no registry serves:
// only the members this project calls.
package valdetor.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

public class Message {
    /** A modal message over the component. */
    public static void msg(Component c, String strTitle, String strText) {
        JOptionPane.showMessageDialog(c, strText, strTitle, JOptionPane.WARNING_MESSAGE);
    }
}
