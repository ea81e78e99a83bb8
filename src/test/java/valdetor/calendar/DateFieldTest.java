/*
 * Puts a DateField in a shown frame with the value 2012-08-09 10:00:00, then checks typed dates,
 * the time menus, the null checkbox, the enabled and editable states and the calendar popup. Each
 * test also counts the actions the field fires. The field's components 0, 1 and 2 are taken to be
 * the date text field, the time text field and the null checkbox.
 */
package valdetor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateFieldTest extends Fixtures {
    JFrame frm;
    DateField df;
    JTextField tfDate, tfTime;
    Recorder rec = new Recorder();

    @Before
    public void setUp() throws Exception {
        df = new DateField();
        df.setWarnIfDateIsPastOrFuture(false);
        frm = new JFrame();
        frm.getContentPane().add(df);
        frm.pack();
        frm.setVisible(true);
        tfDate = (JTextField)df.getComponent(0);
        tfTime = (JTextField)df.getComponent(1);
        df.setValue("2012-08-09 10:00:00");
        // Added after the setup's setValue, so rec counts only the tests' own actions.
        df.addActionListener(rec);
    }

    @After
    public void tearDown() {
        frm.dispose();
    }

    @Test
    public void typedDatesCommitAndUnreadableTextPutsTheLastValueBack() throws Exception {
        assertEquals("08/09/2012", tfDate.getText());
        assertEquals("10:00 AM", tfTime.getText());
        // Slashed, digits-only and two-digit-year dates must all parse and keep the time.
        // Unreadable text leaves the 12th in place and puts its text back in the field.
        String[][] astrTyped = {
            {"08/10/2012", "2012-08-10 10:00:00"},
            {"08112012", "2012-08-11 10:00:00"},
            {"08/12/12", "2012-08-12 10:00:00"},
            {"not a date", "2012-08-12 10:00:00"},
        };
        for (String[] astr : astrTyped) {
            tfDate.setText(astr[0]);
            df.commit();
            assertEquals(astr[0], astr[1], df.getValue());
        }
        assertEquals("08/12/2012", tfDate.getText());
        // Three real changes give three actions. The failed parse and a commit with nothing
        // changed add none.
        assertEquals("one action a change", 3, rec.al.size());
        df.commit();
        assertEquals(3, rec.al.size());
    }

    @Test
    public void hourMinuteAndAmPmMenusSetTheTime() throws Exception {
        String[] astrItems = {"3:00", ":30", "PM"};
        // Clicks at the left, middle and right of the time field are expected to open the hour,
        // minute and AM/PM menus in turn. Each choice closes its popup and sets popup back to
        // null.
        int[] anX = {1, tfTime.getWidth() / 2, tfTime.getWidth() - 2};
        for (int n = 0; n < 3; n++) {
            click(tfTime, new Point(anX[n], 5), 1);
            assertTrue(df.popup.isVisible());
            ((JMenuItem)button(df.popup, astrItems[n])).doClick();
            assertNull(df.popup);
        }
        // Choosing 3:00, then :30, then PM turns 10:00 AM into 03:30 PM, which is 15:30 in the
        // value.
        assertEquals("03:30 PM", tfTime.getText());
        assertEquals("2012-08-09 15:30:00", df.getValue());
        assertEquals(3, rec.al.size());
    }

    @Test
    public void nullCheckboxClearsAndSetsTheDate() throws Exception {
        // The first click clears the value and shows the mask. The second click sets today,
        // compared only by its yyyy-MM-dd part since the time is not fixed.
        JCheckBox cbNull = (JCheckBox)df.getComponent(2);
        cbNull.doClick();
        assertNull(df.getValue());
        assertEquals("MM/DD/YYYY", tfDate.getText());
        cbNull.doClick();
        assertEquals(format(new java.util.Date()).substring(0, 10), df.getValue().substring(0, 10));
        assertEquals(2, rec.al.size());

        // Once null is not allowed, the checkbox is hidden and setting null gives today instead.
        df.setAllowNull(false);
        assertFalse(cbNull.isVisible());
        df.setValue((java.util.Date)null);
        assertEquals(format(new java.util.Date()).substring(0, 10), df.getValue().substring(0, 10));
    }

    @Test
    public void disabledOrReadOnlyFieldTakesNoTimeEdits() {
        df.setEnabled(false);
        // A disabled field and a read-only field must each disable the time field too.
        assertFalse(tfTime.isEnabled());
        df.setEnabled(true);
        df.setEditable(false);
        assertFalse(tfTime.isEnabled());
    }

    @Test
    public void dayPickedInTheCalendarPopupSetsTheDate() throws Exception {
        // A click in the date field opens the calendar popup. Picking the 20th there closes it and
        // keeps the time 10:00, with one action.
        click(tfDate, new Point(5, 5), 1);
        assertTrue(df.isPopupVisible());
        CalendarPanel cp = df.win.cp;
        Component view = (Component)cp.view;
        click(view, find(view, "2012-08-20"), 1);
        assertFalse(df.isPopupVisible());
        assertEquals("2012-08-20 10:00:00", df.getValue());
        assertEquals(1, rec.al.size());
    }
}
