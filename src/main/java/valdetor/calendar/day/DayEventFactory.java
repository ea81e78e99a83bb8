/*
 * Draws one calendar event into the caller's Container as three TextBoxes: a background box
 * covering the whole slot, the event text in the top three fifths and the detail text in the rest.
 * Both text boxes carry the event as their user object, so clicks and tooltips on them resolve to
 * it. For nHeight 20 the text box is 12 high with font size 8, and the detail box is 8 high with
 * font size 5, starting one pixel inside the text box.
 */
package valdetor.calendar.day;

import java.awt.Color;

import valdetor.calendar.ICalendarEvent;
import valdetor.calendar.SelectionModel;
import valdetor.calendar.util.Container;
import valdetor.calendar.util.TextBox;

public class DayEventFactory {

  Container ctr = new Container();
  SelectionModel sel;
  
  public DayEventFactory(SelectionModel sel, Container ctr) {
    this.sel = sel;
    this.ctr = ctr;
  }

  public void addEvent(ICalendarEvent ce, int nDayX, int nEventY, int nDayWidth, int nHeight) {

    int nEventHeight = (nHeight * 3) / 5;
    int nDetailHeight = nHeight - nEventHeight;

    TextBox tbAll = new TextBox(nDayX, nEventY, nDayWidth, nHeight);
    Color cBG = ce.getBackground();
    // Selection overrides the event's own color; the comparison is by identity, so only that same
    // object is highlighted.
    if (ce == sel.getSelectedEvent()) {
      cBG = Color.cyan;
    } else {
      if (cBG == null) {
        cBG = Color.white;
      }
    }
    tbAll.setForeground(null);
    tbAll.setBackground(cBG);
    ctr.add(tbAll);

    Color cFG = ce.getForeground();
    if (cFG == null) {
      cFG = Color.black;
    }
    TextBox tbEvent = new TextBox(nDayX, nEventY, nDayWidth, nEventHeight);
    tbEvent.setBackground(null);
    tbEvent.setBorderColor(null);
    tbEvent.setHJustification(TextBox.JUST_LEFT);
    tbEvent.setText(ce.getEventText());
    tbEvent.setUserObject(ce);
    tbEvent.setFontStyle(ce.getFontStyle());
    tbEvent.setFontSize(nEventHeight - 4);
    tbEvent.setForeground(cFG);
    ctr.add(tbEvent);
    
    TextBox tbDetail = new TextBox(nDayX, nEventY + nEventHeight - 1, nDayWidth, nDetailHeight);
    tbDetail.setBackground(null);
    tbDetail.setBorderColor(null);
    tbDetail.setHJustification(TextBox.JUST_LEFT);
    tbDetail.setText(ce.getEventDetail());
    tbDetail.setUserObject(ce);
    tbDetail.setFontStyle(ce.getFontStyle());
    tbDetail.setFontSize(nDetailHeight - 3);
    tbDetail.setForeground(cFG);
    ctr.add(tbDetail);
  }
  
}
