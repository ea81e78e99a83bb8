package valdetor.calendar;

import java.awt.Color;

/**
 * An event shown by the calendar views.  The month is 1 to 12 and the time
 * is hour * 100 + minute; a null color means the drawing default.
 */
public interface ICalendarEvent {
    public int getYear();
    public int getMonth();
    public int getDay();
    /**
     * 2:05 PM is 1405. Minutes stay below 100, so the hundreds give the hour.
     */
    public int getTime();
    public Color getBackground();
    public Color getForeground();
    public int getFontStyle();
    public String getEventText();
    public String getEventDetail();
    public String getTooltip();
}
