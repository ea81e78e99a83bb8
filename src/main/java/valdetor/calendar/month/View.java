/*
 * Month view panel: paint derives a grid from the panel size and the selection model's showing
 * day, then draws the banner, weekday headings and one DrawDay cell per day, asking the model for
 * each day's events. getObjectAt repeats the same grid arithmetic to map a point to an event or to
 * the Calendar of the day under it, and the mouse listeners use that for selection, action events
 * and tooltips. The banner built in paint is kept in dmb so clicks can be tested against its
 * arrows; before the first paint every click goes to the grid. A null model just leaves days
 * empty.
 */
package valdetor.calendar.month;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JPanel;

import valdetor.calendar.CalendarPanel;
import valdetor.calendar.ICalendarEvent;
import valdetor.calendar.ICalendarModel;
import valdetor.calendar.IView;
import valdetor.calendar.SelectionModel;
import valdetor.calendar.SimpleEvent;
import valdetor.calendar.util.TextBox;

public class View extends JPanel implements IView {
    /**
     * Fixed pixel heights of the banner and weekday heading rows; the rest of the height is shared
     * by the week rows.
     */
    int nBannerHeight = 24;
    int nHeaderHeight = 12;
    CalendarPanel pnl;

    ICalendarModel model = null;
    @Override
    public void setModel(ICalendarModel model) {
        this.model = model;
    }

    SelectionModel sel;
    @Override
    public void setSelectionModel(SelectionModel sel) {
        this.sel = sel;
    }

    /**
     * When false, only Monday to Friday columns are shown and a first or last week row that would
     * hold only a weekend day of the month is dropped.
     */
    boolean bShowWeekend = true;
    public void setShowWeekend(boolean b) {
        bShowWeekend = b;
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Rectangle rBounds = new Rectangle(getSize());

        g.setColor(Color.lightGray);
        g.fillRect(rBounds.x, rBounds.y, rBounds.width, rBounds.height);

        Calendar calShowing = sel.getShowingDay();
        Calendar calToday = sel.getToday();
        
        Calendar calFirst = Calendar.getInstance();
        calFirst.setTime(calShowing.getTime());
        int nMonth = calFirst.get(Calendar.MONTH);
        calFirst.set(Calendar.DAY_OF_MONTH, 1);

        Calendar calLast = Calendar.getInstance();
        calLast.setTime(calShowing.getTime());
        calLast.set(Calendar.DAY_OF_MONTH, calLast.getActualMaximum(Calendar.DAY_OF_MONTH));

        int nDaysHeight = rBounds.height - nHeaderHeight - nBannerHeight;

        // Weeks start on Sunday and any partial week counts as week 1, so the actual maximum of
        // WEEK_OF_MONTH is the number of rows a Sunday-first grid needs, e.g. 5 or 6.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setMinimalDaysInFirstWeek(1);
        cal.setTime(calShowing.getTime());
        int nStartWeek = 1;
        int nEndWeek = cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
        int nDayStep;
        int nDayStart;
        int nDayStop;
        int nDayCount;
        if (bShowWeekend) {
            // Column width uses integer division, so leftover pixels stay at the right; e.g. width
            // 703 with weekends gives 100-pixel columns and a 700-pixel banner.
            nDayStep = rBounds.width/7;
            nDayStart = Calendar.SUNDAY;
            nDayStop = Calendar.SATURDAY;
            nDayCount = 7;
        } else {
            nDayStep = rBounds.width/5;
            nDayStart = Calendar.MONDAY;
            nDayStop = Calendar.FRIDAY;
            nDayCount = 5;
            // With weekends hidden, a month starting on Saturday has a first row holding only that
            // Saturday, and one ending on Sunday has a last row holding only that Sunday; those
            // rows are skipped.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
                nStartWeek = 2;
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                nEndWeek--;
        }

        // Row height, e.g. a 436-pixel panel leaves 400 for days, and 5 rows gives 80 each.
        int nWeekCount = nDaysHeight/(nEndWeek-nStartWeek+1);

        Graphics gC;

        // Rebuilt on each paint and kept in the field so doClick can hit-test the arrows at the
        // current size.
        dmb = new DrawMonthBanner(nDayCount*nDayStep, nBannerHeight);
        // Each tile draws into a child graphics translated and clipped to its area, so the Draw
        // classes work from origin 0,0; each is disposed after use.
        gC = g.create(rBounds.x, rBounds.y, nDayCount*nDayStep, nBannerHeight);
        dmb.draw(gC,calShowing.get(Calendar.MONTH), calShowing.get(Calendar.YEAR));
        gC.dispose();

        DrawHeading dh = new DrawHeading(nDayStep, nHeaderHeight);

        // Relies on Calendar.SUNDAY through SATURDAY being consecutive integers.
        for (int nDay = nDayStart; nDay <= nDayStop; nDay++) {
            gC = g.create(rBounds.x + (nDay-nDayStart)*nDayStep, rBounds.y + nBannerHeight, nDayStep, nHeaderHeight);
            dh.draw(gC,nDay);
            gC.dispose();
        }

        DrawDay dd = new DrawDay(pnl, sel, nDayStep, nWeekCount);

        for (int nWeek = nStartWeek; nWeek <= nEndWeek; nWeek++) {
            // Reading a date normalises cal's fields, so after a day from a neighbouring month the
            // month field has moved; resetting it before setting the week keeps each row relative
            // to the shown month.
            cal.set(Calendar.MONTH,nMonth);
            cal.set(Calendar.WEEK_OF_MONTH,nWeek);

            for (int nDay = nDayStart; nDay <= nDayStop; nDay++) {
                // Days in the first and last rows can fall in neighbouring months; they are still
                // drawn, with isMonth false giving them outside-month colours.
                cal.set(Calendar.DAY_OF_WEEK,nDay);

                gC = g.create(
                    rBounds.x + (nDay-nDayStart)*nDayStep,
                    rBounds.y + (nWeek-nStartWeek)*nWeekCount + nBannerHeight + nHeaderHeight,
                    nDayStep, nWeekCount);

                ArrayList<ICalendarEvent> alEvents = null;
                // Calendar months are zero based, so one is added for the model's month argument.
                if (model != null)
                    alEvents = model.getDayEvents(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));

                // The past flag compares full instants, so the time of day carried from the
                // showing day takes part; weekend shading depends only on the column.
                dd.draw(gC,alEvents, cal.get(Calendar.DAY_OF_MONTH), isMonth(cal,calShowing), isDay(cal,calToday), isDay(cal,sel.getSelectedDay()), cal.getTime().before(calToday.getTime()), ((nDay == Calendar.SUNDAY) || (nDay == Calendar.SATURDAY)) );
                gC.dispose();
            }
        }

        g.setColor(Color.black);
        g.drawRect(rBounds.x, rBounds.y, rBounds.width-1, rBounds.height-1);

        // Drawn last so the loading notice overlays the grid.
        if (pnl.isLoading()) {
            TextBox tb = new TextBox(10,10,200,29);
            tb.setText("Loading ...");
            tb.setFontSize(25);
            tb.setBackground(Color.white);
            tb.setForeground(Color.red);
            tb.draw(g);
        }
    }

    /**
     * Returns the event under pt, else the Calendar positioned on the day cell under pt, or null
     * outside every cell such as the banner, headings or leftover margin. The Calendar is a fresh
     * instance per call.
     */
    @Override
    public Object getObjectAt(Point pt) {
        Object oSelected = null;

        Rectangle rBounds = new Rectangle(getSize());

        Calendar calShowing = sel.getShowingDay();
        Calendar calFirst = Calendar.getInstance();
        calFirst.setTime(calShowing.getTime());
        calFirst.set(Calendar.DAY_OF_MONTH, 1);
        int nMonth = calFirst.get(Calendar.MONTH);

        Calendar calLast = Calendar.getInstance();
        calLast.setTime(calShowing.getTime());
        calLast.set(Calendar.DAY_OF_MONTH, calLast.getActualMaximum(Calendar.DAY_OF_MONTH));

        int nDaysHeight = rBounds.height - nHeaderHeight - nBannerHeight;

        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setMinimalDaysInFirstWeek(1);
        cal.setTime(calShowing.getTime());
        int nStartWeek = 1;
        int nEndWeek = cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
        int nDayStep, nDayStart, nDayStop, nDayCount;
        if (bShowWeekend) {
            nDayStep = rBounds.width/7;
            nDayStart = Calendar.SUNDAY;
            nDayStop = Calendar.SATURDAY;
            nDayCount = 7;
        } else {
            nDayStep = rBounds.width/5;
            nDayStart = Calendar.MONDAY;
            nDayStop = Calendar.FRIDAY;
            nDayCount = 5;
            cal.set(Calendar.DAY_OF_MONTH, 1);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
                nStartWeek = 2;
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                nEndWeek--;
        }

        int nWeekCount = nDaysHeight/(nEndWeek-nStartWeek+1);

        DrawDay dd = new DrawDay(pnl, sel, nDayStep, nWeekCount);

        // The outer loop stops once something is found; the break only leaves the day loop.
        for (int nWeek = nStartWeek; (oSelected == null) && (nWeek <= nEndWeek); nWeek++) {

            cal.set(Calendar.WEEK_OF_MONTH,nWeek);

            for (int nDay = nDayStart; nDay <= nDayStop; nDay++) {
                cal.set(Calendar.DAY_OF_WEEK,nDay);

                Rectangle rD = new Rectangle(
                    rBounds.x + (nDay-nDayStart)*nDayStep,
                    rBounds.y + (nWeek-nStartWeek)*nWeekCount + nBannerHeight + nHeaderHeight,
                    nDayStep, nWeekCount);

                if (rD.contains(pt)) {
                    ArrayList<ICalendarEvent> alEvents = null;
                    if (model != null)
                        alEvents = model.getDayEvents(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));

                    // The point is made cell-relative, matching the translated graphics used when
                    // painting.
                    oSelected = dd.getObjectAt(alEvents, new Point(pt.x-rD.x,pt.y-rD.y));
                    // A click that misses every event still yields the day.
                    if (oSelected == null)
                        oSelected = cal;
                    break;
                }
            }
        }

        return oSelected;
    }

    /**
     * True only when both are non-null and share year and month.
     */
    boolean isMonth(Calendar cal1, Calendar cal2) {
        boolean bIsMonth = false;
        if ((cal1 != null) && (cal2 != null)) {
            if ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)))
                bIsMonth = true;
        }
        return bIsMonth;
    }

    /**
     * Compares year, month and day of month, ignoring time of day; a null argument, such as no
     * selected day, gives false.
     */
    boolean isDay(Calendar cal1, Calendar cal2) {
        boolean bIsDay = false;
        if ((cal1 != null) && (cal2 != null)) {
            if (
                    (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
                    (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
                    (cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE))
                )
                bIsDay = true;
        }
        return bIsDay;
    }

    void doClick(MouseEvent evt) {
        DrawMonthBanner dmb = this.dmb;
        // dmb is null until the first paint; clicks outside both arrows go to the grid.
        if ((dmb == null) || (dmb.getHitWhere(evt.getPoint()) == DrawMonthBanner.HIT_NONE)) {
            Object o = getObjectAt(evt.getPoint());
            // A day click selects the day, clears the selected event and reports ACTION_SELECT_DAY
            // with a SimpleEvent built from the day.
            if (o instanceof Calendar) {
                sel.select((Calendar)o);
                sel.select((ICalendarEvent)null);
                repaint();

                ICalendarEvent ev = new SimpleEvent((Calendar)o);
                pnl.fireActionListeners(ev, CalendarPanel.ACTION_SELECT_DAY, evt.getX(), evt.getY());
            }

            if (o instanceof ICalendarEvent) {
                ICalendarEvent ev = (ICalendarEvent)o;
                sel.select((Calendar)null);
                sel.select(ev);
                repaint();

                // Only the left button fires event actions; a double click arrives as click counts
                // 1 then 2, so ACTION_SELECT fires before ACTION_OPEN.
                if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1)
                    pnl.fireActionListeners(ev, CalendarPanel.ACTION_OPEN, evt.getX(), evt.getY());
                if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1)
                    pnl.fireActionListeners(ev, CalendarPanel.ACTION_SELECT, evt.getX(), evt.getY());
            }
        } else {
            switch(dmb.getHitWhere(evt.getPoint())) {
                case DrawMonthBanner.HIT_PREV_MONTH:
                    // Arrow clicks move the showing month by one; the new month's banner and grid
                    // come from the repaint.
                    sel.advanceShowingMonth(-1);
                    repaint();
                    break;
                case DrawMonthBanner.HIT_NEXT_MONTH:
                    sel.advanceShowingMonth(1);
                    repaint();
                    break;
            }
        }
    }
    
    /**
     * The tooltip comes from the event under the pointer; over a day or outside the grid it is set
     * to null, which removes it.
     */
    void moved(Point pt) {
        String str = null;
        Object o = this.getObjectAt(pt);
        if (o instanceof Calendar) {
        }
        if (o instanceof ICalendarEvent) {
            ICalendarEvent ce = (ICalendarEvent)o;
            str = ce.getTooltip();
        }
        setToolTipText(str);
    }

    DrawMonthBanner dmb = null;
    
    /** Creates new form View */
    public View(CalendarPanel pnl) {
        this.pnl = pnl;
        initComponents();
    }

    private void initComponents() {

        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                click(evt);
            }
        });
        this.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent evt) {
                moved(evt);
            }
        });

        // No layout manager; all content is painted directly in paint.
        setLayout(null);

    }

    private void click(MouseEvent evt) {
        this.doClick(evt);
    }

    private void moved(MouseEvent evt) {
        this.moved(evt.getPoint());
    }

}
