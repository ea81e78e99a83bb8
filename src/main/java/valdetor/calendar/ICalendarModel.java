package valdetor.calendar;

import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * The events behind a CalendarPanel; the month is 1 to 12.
 */
public interface ICalendarModel {
    /**
     * August 9, 2012 is getDayEvents(2012, 8, 9), not Calendar's zero-based month.
     */
    public ArrayList<ICalendarEvent> getDayEvents(int nYear, int nMonth, int nDay);
    public ArrayList<ICalendarEvent> getHourEvents(int nYear, int nMonth, int nDay, int nHour);
    public void addActionListener(ActionListener l);
    public void removeActionListener(ActionListener l);
}
