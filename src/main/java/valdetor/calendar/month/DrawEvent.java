/*
 * Lays out one event tile as three text boxes over the same rectangle: a whole-tile box that
 * paints the background, and upper and lower boxes, without border or fill, that hold the event
 * text and the detail. An instance is built per event position, so geometry is fixed in the
 * constructor and draw only supplies colours, font style and text.
 */
package valdetor.calendar.month;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import valdetor.calendar.ICalendarEvent;
import valdetor.calendar.SelectionModel;
import valdetor.calendar.util.TextBox;

/**
 * Paint an event tile to a graphics object.
 *
 */
public class DrawEvent {
    TextBox tbAll;
    TextBox tbEvent;
    TextBox tbDetail;

    public DrawEvent(int nX, int nY, int nWidth, int nHeight) {
        // The text line gets three fifths of the height and the detail the rest; e.g. height 20
        // gives 12 and 8 with font sizes 8 and 5, and the detail box starts one pixel inside the
        // text box.
        int nEventHeight = 3*nHeight/5;
        int nDetailHeight = nHeight - nEventHeight;

        tbEvent = new TextBox(nX,nY,nWidth,nEventHeight);
        tbDetail = new TextBox(nX,nY+nEventHeight-1,nWidth,nDetailHeight);
        tbAll = new TextBox(nX,nY,nWidth,nHeight);
        
        tbEvent.setFontSize(nEventHeight-4);
        tbEvent.setHJustification(TextBox.JUST_LEFT);
        tbDetail.setFontSize(nDetailHeight-3);
        tbDetail.setHJustification(TextBox.JUST_LEFT);
        tbAll.setForeground(null);
        tbEvent.setBorderColor(null);
        tbEvent.setBackground(null);
        tbDetail.setBorderColor(null);
        tbDetail.setBackground(null);
    }

    public void draw(Graphics gC, ICalendarEvent ce, SelectionModel sel) {
        Color cBG = ce.getBackground();

        // Selection is by identity with the selection model's event; a selected tile is cyan
        // whatever its own colour, and an event without a background falls back to white.
        if (ce == sel.getSelectedEvent())
            cBG = Color.cyan;
        else
            if (cBG == null)
                cBG = Color.white;

        tbAll.setBackground(cBG);
        tbAll.draw(gC);

        Color cFG = ce.getForeground();
        if (cFG == null)
            cFG = Color.black;
        tbEvent.setForeground(cFG);
        tbEvent.setFontStyle(ce.getFontStyle());
        tbEvent.setText(ce.getEventText());
        tbEvent.draw(gC);

        tbDetail.setForeground(cFG);
        tbDetail.setFontStyle(ce.getFontStyle());
        tbDetail.setText(ce.getEventDetail());
        tbDetail.draw(gC);

    }

    /**
     * Only the text and detail boxes are tested, not the whole-tile box.
     */
    public boolean contains(Point pt) {
        return tbEvent.contains(pt) || tbDetail.contains(pt);
    }
 }
