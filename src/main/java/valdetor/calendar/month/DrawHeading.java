package valdetor.calendar.month;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DateFormatSymbols;

import valdetor.calendar.util.TextBox;

/**
 * Paint the weekday heading tile to a graphics object.
 *
 */
public class DrawHeading {
    TextBox         tb;

    public DrawHeading(int nWidth, int nHeight) {
        tb = new TextBox(0,0,nWidth,nHeight);
        // The font comes from the smaller side less 4, so a 30 x 20 tile gets size 16.
        int nFontSize = (nWidth < nHeight) ? nWidth : nHeight;
        tb.setFontSize(nFontSize-4);
        tb.setFontStyle(Font.BOLD);
        tb.setBackground(Color.lightGray);
        tb.setForeground(Color.black);
    }

    /** nDay is a Calendar.DAY_OF_WEEK, 1 is Sunday. */
    public void draw(Graphics gC, int nDay) {
        // getWeekdays is indexed by Calendar.DAY_OF_WEEK, 1 to 7. The names follow the default
        // locale.
        tb.setText(DateFormatSymbols.getInstance().getWeekdays()[nDay]);
        tb.draw(gC);
    }
}
