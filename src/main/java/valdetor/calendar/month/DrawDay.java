/*
 * Paints one day cell of the month grid: a bold day-number label whose colours reflect selection,
 * current month, weekend and today, with the day's events stacked downward beneath it, one row
 * each. draw and getObjectAt lay out events with the same arithmetic, starting just below the
 * label's font size and stepping by the panel's event height, so a point maps to the event painted
 * there. All coordinates are relative to the cell, so callers pass a translated graphics and a
 * cell-relative point.
 */
package valdetor.calendar.month;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

import valdetor.calendar.CalendarPanel;
import valdetor.calendar.ICalendarEvent;
import valdetor.calendar.SelectionModel;
import valdetor.calendar.util.TextBox;

/**
 * Paint the day tile including the event list to a graphics object.
 *
 */
public class DrawDay {
    CalendarPanel   pnl;
    SelectionModel  sel;
    TextBox         tb;

    static final Color colorDay = new Color(192,192,192);
    static final Color colorDayWeekend = new Color(220,220,240);

    public DrawDay(CalendarPanel pnl, SelectionModel sel, int nWidth, int nHeight) {
            this.pnl = pnl;
            this.sel = sel;
        tb = new TextBox(0,0,nWidth,nHeight);
        // Font size comes from the smaller side, quartered above 40 and otherwise divided by 1.5
        // and truncated; e.g. 100x80 gives 80/4 = 20, and 30x60 gives 30/1.5 = 20.
        int nFontSize = (nWidth < nHeight) ? nWidth : nHeight;
        if (nFontSize > 40)
            nFontSize /= 4;
        else
            nFontSize /=1.5;
        tb.setFontSize(nFontSize);
        tb.setFontStyle(Font.BOLD);
        tb.setHJustification(TextBox.JUST_LEFT);
        tb.setVJustification(TextBox.JUST_TOP);
    }

    public void draw(Graphics gC, ArrayList<ICalendarEvent> alEvents, int nDay, boolean bCurrentMonth, boolean bToday, boolean bSelected, boolean bPast, boolean bWeekend) {
        // Selection colour overrides the current-month and weekend backgrounds; days outside the
        // shown month get white.
        if (bSelected) {
            tb.setBackground(Color.cyan);
        } else {
            if (bCurrentMonth) {
                if (bWeekend)
                    tb.setBackground(colorDayWeekend);
                else
                    tb.setBackground(colorDay);
                gC.setColor(Color.lightGray);
            } else {
                tb.setBackground(Color.white);
            }
        }

        // Today's number is red even outside the current month; other neighbouring-month days are
        // light grey.
        if (bToday) {
            tb.setForeground(Color.red);
        } else {
            if (bCurrentMonth)
                tb.setForeground(Color.black);
            else
                tb.setForeground(Color.lightGray);
        }
        tb.setXOut(bPast);
        tb.setText(nDay + "");
        tb.draw(gC);
        
        if (alEvents != null) {
            // The first event row sits two pixels below the label's font height; getObjectAt must
            // use the same start and step to stay aligned with what is drawn.
            int nY = tb.getFontSize() + 2;

            for (ICalendarEvent ce : alEvents) {
                DrawEvent de = new DrawEvent(5, nY, tb.getWidth()-6, pnl.getEventHieght());
                de.draw(gC,ce,sel);
                nY += pnl.getEventHieght();
            }
        }
    }

    /**
     * Returns the first event whose tile contains pt, or null when there are no events or nothing
     * is hit; pt must be relative to the cell origin.
     */
    public Object getObjectAt(ArrayList<ICalendarEvent> alEvents, Point pt) {
        Object oSelected = null;
        
        if (alEvents != null) {
            int nY = tb.getFontSize() + 2;

            for (ICalendarEvent ce : alEvents) {
                DrawEvent de = new DrawEvent(5, nY, tb.getWidth()-6, pnl.getEventHieght());
                if (de.contains(pt)) {
                    oSelected = ce;
                    break;
                }
                nY += pnl.getEventHieght();
            }
        }

        return oSelected;
    }
}
