/*
 * Base class of the calendar tests. A static block fixes the default locale and zone, and a JUnit
 * rule runs each test body on the event dispatch thread and rethrows whatever it threw. Static
 * helpers parse and format yyyy-MM-dd HH:mm:ss, send synthetic clicks, find buttons by text, lay
 * out and paint a CalendarPanel, and scan a view for the point that shows an event or a day.
 * Recorder keeps the action events a listener receives, in order.
 */
package valdetor.calendar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * What the calendar tests share: Locale.US and a fixed zone, set before any
 * calendar class reads them, and the clicks and look-ups the tests make.
 */
public abstract class Fixtures {
    static {
        Locale.setDefault(Locale.US);
        // The zone fixes where midnight falls, so the formatted strings match the expected ones on
        // any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    /** Each test runs on the event dispatch thread, as the programs' Swing code does. */
    @Rule
    public TestRule ruleEdt = new TestRule() {
        public Statement apply(final Statement base, Description description) {
            return new Statement() {
                public void evaluate() throws Throwable {
                    // A one-element array carries the throwable out of the Runnable, which can
                    // only use final locals.
                    final Throwable[] at = new Throwable[1];
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            try {
                                // Catching here keeps the original throwable. If it escaped,
                                // invokeAndWait would wrap it in an InvocationTargetException and
                                // JUnit would report the wrapper.
                                base.evaluate();
                            } catch (Throwable t) {
                                at[0] = t;
                            }
                        }
                    });
                    if (at[0] != null) throw at[0];
                }
            };
        }
    };

    /**
     * Static initialisers run in textual order, so this formatter is built after the block above
     * and takes the New York zone.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static Date date(String str) throws ParseException {
        return sdf.parse(str);
    }

    static String format(Date date) {
        return sdf.format(date);
    }

    static Calendar calendar(String str) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date(str));
        return cal;
    }

    /** The action events a listener was sent, in order. */
    static class Recorder implements ActionListener {
        /**
         * Tests read the list directly, and its size counts the actions fired.
         */
        List<ActionEvent> al = new ArrayList<ActionEvent>();

        public synchronized void actionPerformed(ActionEvent ae) {
            al.add(ae);
        }

        /**
         * Copies the commands under the lock, so the caller gets a snapshot.
         */
        synchronized List<String> commands() {
            List<String> alCommands = new ArrayList<String>();
            for (ActionEvent ae : al) alCommands.add(ae.getActionCommand());
            return alCommands;
        }

        synchronized ActionEvent last() {
            return al.get(al.size() - 1);
        }

        void waitFor(String strCommand) throws InterruptedException {
            // Polls up to 100 times, 50 ms apart, for about five seconds in all. If the command
            // never arrives it returns without failing.
            for (int n = 0; n < 100 && !commands().contains(strCommand); n++) Thread.sleep(50);
        }
    }

    static void click(Component c, Point pt, int nCount) {
        // Sent straight to the component, so only click listeners see it, with no press or
        // release. nCount is the click count, 2 for a double click.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
            pt.x, pt.y, nCount, false, MouseEvent.BUTTON1));
    }

    /** The button with that text inside the container. */
    static AbstractButton button(Container ctr, String strText) {
        // Searches depth-first in component order and returns the first button whose text matches
        // exactly, or null.
        for (Component c : ctr.getComponents()) {
            if (c instanceof AbstractButton && strText.equals(((AbstractButton)c).getText()))
                return (AbstractButton)c;
            if (c instanceof Container) {
                AbstractButton b = button((Container)c, strText);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Lays the panel out at 700 x 500 in a frame and paints it into an image, as the screen would. */
    static BufferedImage paint(CalendarPanel cp) {
        // Only the first call puts the panel in a frame and packs it. Packing lays it out at 700 x
        // 500 without showing the frame, and later calls reuse that frame.
        if (cp.getParent() == null) {
            cp.setPreferredSize(new Dimension(700, 500));
            JFrame frm = new JFrame();
            frm.getContentPane().add(cp);
            frm.pack();
        }
        // Validating again lets a view switched in since the last call be laid out before
        // painting.
        cp.validate();
        BufferedImage img = new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB);
        cp.paint(img.getGraphics());
        return img;
    }

    /** The first point of the view where it shows that event, or that day (yyyy-MM-dd). */
    static Point find(Component view, Object oTarget) {
        // Checks every second pixel, row by row from the top, so the result is the top-most, then
        // left-most, hit on even coordinates, or null.
        for (int y = 0; y < view.getHeight(); y += 2) {
            for (int x = 0; x < view.getWidth(); x += 2) {
                Object o = ((IView)view).getObjectAt(new Point(x, y));
                // An event matches only by identity. A day matches when a Calendar's yyyy-MM-dd
                // text equals the string.
                if (o == oTarget || (o instanceof Calendar && day((Calendar)o).equals(oTarget)))
                    return new Point(x, y);
            }
        }
        return null;
    }

    static String day(Calendar cal) {
        return format(cal.getTime()).substring(0, 10);
    }

    static String day(ICalendarEvent ev) {
        // ICalendarEvent months already run 1 to 12, so the fields go into the text unchanged.
        return String.format("%04d-%02d-%02d", ev.getYear(), ev.getMonth(), ev.getDay());
    }
}
