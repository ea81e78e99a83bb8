package valdetor.calendar;

import java.awt.Point;

/**
 * A view shown by a CalendarPanel.
 */
public interface IView {
    public void setModel(ICalendarModel model);
    public void setSelectionModel(SelectionModel sel);
    /**
     * Gives the day (a Calendar) or the ICalendarEvent drawn under that point.
     */
    public Object getObjectAt(Point pt);
}
