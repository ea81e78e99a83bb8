/*
 * Shows a FromToTimeframe in a dialog and checks its popup of named timeframes and its locking
 * when disabled or read-only. It also checks its value, the from and to texts joined by ':', and
 * the start and end dates that value gives against a reference date.
 */
package valdetor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FromToTimeframeTest extends Fixtures {
    JDialog frm;
    FromToTimeframe ftt;
    Recorder rec = new Recorder();

    @Before
    public void setUp() {
        ftt = new FromToTimeframe();
        ftt.addActionListener(rec);
        frm = new JDialog();
        frm.getContentPane().add(ftt);
        frm.pack();
        frm.setVisible(true);
    }

    @After
    public void tearDown() {
        frm.dispose();
    }

    @Test
    public void choiceInThePopupFillsTheFieldAndFiresTheAction() {
        click(ftt.getFromField(), new Point(5, 5), 1);
        assertTrue(ftt.isPopupVisible());
        // The popup holds the named timeframes from Yesterday to Next Year.
        for (String str : new String[] {"Yesterday", "This Quarter", "Next Year"}) {
            assertNotNull(str, button(ftt.popup, str));
        }
        // Choosing Last Quarter closes the popup and fills the from field. With the to field
        // empty, the value gives Last Quarter for both ends, and one action is fired.
        button(ftt.popup, "Last Quarter").doClick();
        assertFalse(ftt.isPopupVisible());
        assertEquals("Last Quarter", ftt.getFromField().getText());
        assertEquals("Last Quarter:Last Quarter", ftt.getValue());
        assertEquals(1, rec.al.size());
    }

    @Test
    public void disabledOrReadOnlyTimeframeLocksTheToFieldToo() {
        ftt.setEnabled(false);
        assertFalse(ftt.getToField().isEnabled());
        ftt.setEnabled(true);
        ftt.setEditable(false);
        assertFalse(ftt.getToField().isEditable());
        // With the timeframe read-only, a click in the from field must not open the popup.
        click(ftt.getFromField(), new Point(5, 5), 1);
        assertFalse(ftt.isPopupVisible());
    }

    @Test
    public void valueKeepsFromAndToAndGivesTheirDates() throws Exception {
        // An empty from part is kept as empty text and stays empty in the value.
        ftt.setValue(":Next Week");
        assertEquals("", ftt.getFromField().getText());
        assertEquals(":Next Week", ftt.getValue());

        ftt.setValue("Last Month", "2012-12");
        assertEquals("Last Month:2012-12", ftt.getValue());
        // Against 15 August, Last Month starts on 1 July at midnight, and 2012-12 ends at the last
        // second of December.
        assertEquals("2012-07-01 00:00:00", format(ftt.getStartDate(date("2012-08-15 10:00:00"))));
        assertEquals("2012-12-31 23:59:59", format(ftt.getEndDate(date("2012-08-15 10:00:00"))));

        // Unreadable from text leaves the earlier value in place and fires no action.
        ftt.getFromField().setText("no timeframe");
        ftt.commit();
        assertEquals("Last Month:2012-12", ftt.getValue());
        assertEquals(0, rec.al.size());
    }
}
