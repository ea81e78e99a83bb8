/*
 * Drives a CalendarPanel through its month, week and day views over three fixed events in August
 * 2012. The tests click on painted views and check the action commands sent, the SelectionModel's
 * showing and selected values, and where events land on the grid. Further tests switch views
 * through the demo window's radio buttons, check TextBox fonts, check Monday-first locales and
 * print a page. Hit points come from getObjectAt after a paint at 700 x 500.
 */
package valdetor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JRadioButton;

import org.junit.Before;
import org.junit.Test;

import valdetor.calendar.util.TextBox;

public class CalendarPanelTest extends Fixtures {
    CalendarPanel cp;
    SimpleModel sm;
    Recorder rec = new Recorder();

    @Before
    public void setUp() throws Exception {
        sm = new SimpleModel();
        // Two events fall on Thursday 9 August, added later one first, and one on Tuesday 7
        // August. Early gets a blue background.
        sm.addSimpleEvent("DateTime=2012/08/09 15:00; EventText=Later; EventDetail=Site; ToolTip=Tip");
        sm.addSimpleEvent("DateTime=2012/08/09 08:30; EventText=Early; Background=255");
        sm.addSimpleEvent("DateTime=2012/08/07 11:00; EventText=Tuesday");
        cp = new CalendarPanel();
        cp.setModel(sm);
        cp.addActionListener(rec);
        // Fixes the shown month to August 2012, so the tests don't depend on today's date.
        cp.getSelectionModel().setShowingDay(calendar("2012-08-15 00:00:00"));
    }

    @Test
    public void calendarWindowRadioButtonsSwitchTheView() throws Exception {
        valdetor.calendar.test.Test frm = new valdetor.calendar.test.Test();
        CalendarPanel cpWindow = null;
        for (Component c : frm.getContentPane().getComponents()) {
            if (c instanceof CalendarPanel) cpWindow = (CalendarPanel)c;
        }
        String[] astrButtons = {"Month Work Days", "Full Month", "Full Week", "Work Week", "Day"};
        // The two month buttons are checked by the month view's bShowWeekend and the others by
        // nMode. For example, Full Week expects nMode 3 and Day expects 1.
        Object[] aoExpected = {false, true, 3, 2, 1};
        for (int n = 0; n < astrButtons.length; n++) {
            ((JRadioButton)button(frm.getContentPane(), astrButtons[n])).doClick();
            Object oView = cpWindow.view;
            boolean bMonth = oView instanceof valdetor.calendar.month.View;
            assertEquals(astrButtons[n], n < 2, bMonth);
            assertEquals(astrButtons[n], aoExpected[n], field(oView, bMonth ? "bShowWeekend" : "nMode"));
        }
        frm.dispose();
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared there
     * and not in a superclass.
     */
    static Object field(Object o, String strName) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(strName);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void monthViewSelectsDaysAndEventsAndMovesByTheBanner() throws Exception {
        paint(cp);
        Component view = (Component)cp.view;
        ICalendarEvent evEarly = sm.getDayEvents(2012, 8, 9).get(0);
        ICalendarEvent evLater = sm.getDayEvents(2012, 8, 9).get(1);

        // A single click on a day cell fires SelectDay and records that day as the selection.
        click(view, find(view, "2012-08-09"), 1);
        assertEquals("SelectDay", rec.last().getActionCommand());
        assertEquals("2012-08-09", day(((CalendarActionEvent)rec.last()).getEvent()));
        assertEquals("2012-08-09", day(cp.getSelectionModel().getSelectedDay()));

        Point ptLater = find(view, evLater);
        // Early is 08:30 and Later is 15:00, so in the day's cell Later must be drawn lower.
        assertTrue("events drawn in time order", ptLater.y > find(view, evEarly).y);
        click(view, ptLater, 1);
        assertEquals("Select", rec.last().getActionCommand());
        assertSame(evLater, ((CalendarActionEvent)rec.last()).getEvent());
        assertSame(evLater, cp.getSelectionModel().getSelectedEvent());
        // A second click on the same event, with a click count of 2, fires Open instead of Select.
        click(view, ptLater, 2);
        assertEquals("Open", rec.last().getActionCommand());

        // The point (10, 10) is taken to hit the banner's back arrow. August, Calendar.MONTH 7,
        // becomes July, 6.
        click(view, new Point(10, 10), 1);
        assertEquals(6, cp.getSelectionModel().getShowingDay().get(Calendar.MONTH));
        // The width is rounded down to a multiple of seven, and the point sits 15 pixels inside
        // it, on the forward arrow. Two clicks from July reach September, 8.
        Point ptNext = new Point(view.getWidth() / 7 * 7 - 15, 10);
        click(view, ptNext, 1);
        click(view, ptNext, 1);
        assertEquals(8, cp.getSelectionModel().getShowingDay().get(Calendar.MONTH));
    }

    @Test
    public void monthViewWithoutWeekendsShowsMondayToFriday() throws Exception {
        // September 2012 starts on a Saturday and ends on a Sunday
        cp.getSelectionModel().setShowingDay(calendar("2012-09-15 00:00:00"));
        // False drops the weekend columns, leaving five columns a week.
        cp.viewMonth(false);
        paint(cp);
        Component view = (Component)cp.view;
        // The first week row is taken to start below 24 pixels of banner and 12 of heading. One
        // pixel lower lands in it.
        int nTop = 24 + 12 + 1;
        // The first five-column row opens on Monday the 3rd, because the 1st and 2nd are a
        // weekend. The bottom row ends on Friday the 28th, because the week of Sunday the 30th has
        // no workday in the month.
        assertEquals("2012-09-03", day((Calendar)((IView)view).getObjectAt(new Point(1, nTop))));
        assertEquals("2012-09-07", day((Calendar)((IView)view).getObjectAt(new Point(view.getWidth() / 5 * 5 - 2, nTop))));
        assertEquals("2012-09-28", day((Calendar)((IView)view).getObjectAt(new Point(view.getWidth() / 5 * 5 - 2, view.getHeight() - 5))));
    }

    @Test
    public void weekAndDayViewsDrawEventsAtTheirHourAndMoveByTheArrows() throws Exception {
        cp.getSelectionModel().setShowingDay(calendar("2012-08-08 00:00:00"));
        cp.viewWeek(true);
        paint(cp);
        Component view = (Component)cp.view;
        ICalendarEvent evEarly = sm.getDayEvents(2012, 8, 9).get(0);
        ICalendarEvent evTuesday = sm.getDayEvents(2012, 8, 7).get(0);
        // The hour grid is taken to start below 28 + 16 pixels, with the rest split into 24 equal
        // hours. Early at 08:30 must sit within 2 pixels of the top of hour 8, and Tuesday's 11:00
        // event at hour 11.
        int nHourHeight = (view.getHeight() - 28 - 16) / 24;
        Point ptEarly = find(view, evEarly);
        assertEquals(28 + 16 + 8 * nHourHeight, ptEarly.y, 2);
        // x * 7 / width gives the column, with Sunday the 5th as 0. Thursday the 9th is column 4
        // and Tuesday the 7th is column 2.
        assertEquals(4, ptEarly.x * 7 / view.getWidth());   // Thursday's column
        Point ptTuesday = find(view, evTuesday);
        assertEquals(28 + 16 + 11 * nHourHeight, ptTuesday.y, 2);
        assertEquals(2, ptTuesday.x * 7 / view.getWidth());

        click(view, ptTuesday, 1);
        assertEquals("Select", rec.last().getActionCommand());
        assertSame(evTuesday, ((CalendarActionEvent)rec.last()).getEvent());

        // The top-left arrow moves back a week, from Wednesday the 8th to Wednesday the 1st.
        click(view, new Point(5, 5), 1);
        assertEquals("2012-08-01", day(cp.getSelectionModel().getShowingDay()));

        // The showing day is now the 1st, yet the day view must show Early on the 9th. So the view
        // is expected to open on the selected day, and its right arrow then moves to the 10th.
        cp.getSelectionModel().select(calendar("2012-08-09 00:00:00"));
        cp.viewOneDay(true);
        paint(cp);
        view = (Component)cp.view;
        assertNotNull(find(view, evEarly));
        click(view, new Point(view.getWidth() - 20, 5), 1);
        assertEquals("2012-08-10", day(cp.getSelectionModel().getShowingDay()));

        // the header hidden, painted, then shown again
        cp.viewOneDay(false);
        // Paints once with the header hidden, then again with it shown. The arrow click must still
        // leave the showing day on the 10th.
        paint(cp);
        view = (Component)cp.view;
        ((valdetor.calendar.day.View)view).setShowHeader(true);
        paint(cp);
        click(view, new Point(view.getWidth() - 20, 5), 1);
        assertEquals("2012-08-10", day(cp.getSelectionModel().getShowingDay()));
    }

    @Test
    public void weeksRunSundayToSaturdayInAMondayFirstLocale() throws Exception {
        ICalendarEvent evSunday = new SimpleEvent("DateTime=2012/08/05 10:00; EventText=Sunday");
        sm.addEvent(evSunday);
        // Germany starts weeks on Monday, and the views are expected to keep Sunday first. The
        // default locale is JVM-wide, so finally restores the US one that Fixtures sets.
        Locale.setDefault(Locale.GERMANY);
        try {
            // November 2012 starts on a Thursday
            cp.getSelectionModel().setShowingDay(calendar("2012-11-15 00:00:00"));
            paint(cp);
            // 1 November 2012 is a Thursday, so the first cell of November's grid is Sunday 28
            // October.
            assertEquals("2012-10-28", day((Calendar)cp.view.getObjectAt(new Point(1, 24 + 12 + 1))));

            cp.getSelectionModel().setShowingDay(calendar("2012-08-08 00:00:00"));
            cp.viewWeek(true);
            paint(cp);
            Component view = (Component)cp.view;
            // Sunday the 5th must stay in column 0 of the week of the 8th.
            assertEquals(0, find(view, evSunday).x * 7 / view.getWidth());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void textBoxDrawsWithTheFontSetAfterItsFirstDraw() {
        TextBox tb = new TextBox(0, 0, 100, 30);
        Graphics g = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB).getGraphics();
        // The first draw happens before the font is set. The size and style set afterwards must
        // reach the Graphics on the next draw.
        tb.draw(g);
        tb.setFontSize(20);
        tb.setFontStyle(Font.BOLD);
        tb.draw(g);
        assertEquals(20, g.getFont().getSize());
        assertTrue(g.getFont().isBold());
    }

    @Test
    public void printsPageZeroAndNoPagePastTheLast() throws Exception {
        paint(cp);
        PageFormat pf = new PageFormat();
        // The image is page-sized so everything print draws on page 0 lands in it.
        BufferedImage img = new BufferedImage((int)pf.getWidth(), (int)pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        Printable p = cp.new Printable();
        assertEquals(Printable.PAGE_EXISTS, p.print(g, pf, 0));
        int nGrey = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // 0xc0c0c0 is Color.lightGray, and the mask drops the alpha byte. More than 10000
                // such pixels shows the month view was drawn onto the page.
                if ((img.getRGB(x, y) & 0xffffff) == 0xc0c0c0) nGrey++;
            }
        }
        assertTrue("the month view's grey is drawn", nGrey > 10000);
        // Page 1 and beyond report NO_SUCH_PAGE, so a print job stops after one page.
        assertEquals(Printable.NO_SUCH_PAGE, p.print(g, pf, 1));
    }
}
