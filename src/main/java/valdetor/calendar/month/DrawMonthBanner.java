/*
 * Paints the banner above the grid: a grey bold box with the month name and year, and arrow
 * buttons at both ends. getHitWhere lets the view turn a click into previous-month or next-month
 * navigation, using the same banner-relative coordinates the arrows were placed with.
 */
package valdetor.calendar.month;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import valdetor.calendar.util.LeftArrow;
import valdetor.calendar.util.RightArrow;
import valdetor.calendar.util.TextBox;

/**
 * Paint the month header tile to a graphics object.
 *
 */
public class DrawMonthBanner {
    public static final int HIT_NONE = 0;
    public static final int HIT_PREV_MONTH = 1;
    public static final int HIT_NEXT_MONTH = 2;

    TextBox         tb;
    LeftArrow       laPrevMonth;
    RightArrow      raNextMonth;

    public DrawMonthBanner(int nWidth, int nHeight) {
        tb = new TextBox(0,0,nWidth,nHeight);
        // Font size is four less than the smaller side, so a 24-pixel-high banner gets 20.
        int nFontSize = (nWidth < nHeight) ? nWidth : nHeight;
        tb.setFontSize(nFontSize-4);
        tb.setFontStyle(Font.BOLD);
        tb.setBackground(Color.lightGray);
        tb.setForeground(Color.black);

        // Both arrows are squares four pixels smaller than the banner height; the left one sits
        // near the left edge, the right one is placed from the width minus the font size.
        laPrevMonth = new LeftArrow(2,2,nHeight-4,nHeight-4);
        raNextMonth = new RightArrow(nWidth-5-nFontSize,2,nHeight-4,nHeight-4);

    }

    public void draw(Graphics gC, int nMonth, int nYear) {
        // The month index is zero based, as Calendar.MONTH returns it, and two spaces separate
        // name and year; e.g. 2 gives March, two spaces, then the year.
        String strM = getMonth(nMonth) + "  " + nYear;
        tb.setText(strM);
        tb.draw(gC);

        laPrevMonth.draw(gC);
        raNextMonth.draw(gC);
    }

    public int getHitWhere(Point pt) {
        int nHit = HIT_NONE;
        // If both arrows contained the point, the next-month check runs last and wins.
        if (laPrevMonth.contains(pt))
            nHit = HIT_PREV_MONTH;
        if (raNextMonth.contains(pt))
            nHit = HIT_NEXT_MONTH;
        return nHit;
    }

    /**
     * Values outside 0 to 11 return an empty string.
     */
    public String getMonth(int m) {
        String str = "";
        switch (m) {
            case 0:
                str = "January";
                break;
            case 1:
                str = "February";
                break;
            case 2:
                str = "March";
                break;
            case 3:
                str = "April";
                break;
            case 4:
                str = "May";
                break;
            case 5:
                str = "June";
                break;
            case 6:
                str = "July";
                break;
            case 7:
                str = "August";
                break;
            case 8:
                str = "September";
                break;
            case 9:
                str = "October";
                break;
            case 10:
                str = "November";
                break;
            case 11:
                str = "December";
                break;
        }
        return str;
    }
    
}
