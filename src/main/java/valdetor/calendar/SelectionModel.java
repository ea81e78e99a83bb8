package valdetor.calendar;

import java.util.Calendar;

import valdetor.util.DateUtil;

/**
 * The day a view shows and the selected day or event, shared by the views of a CalendarPanel.
 */
public class SelectionModel {
    Calendar calShowing = getToday();
    Calendar calSelected;
    ICalendarEvent evSelected;

    /** Today at 00:00. */
    public Calendar getToday() {
        Calendar cal = Calendar.getInstance();
        DateUtil.setMinTimeStamp(cal);
        return cal;
    }

    public Calendar getShowingDay() { return calShowing; }
    /** Shows that day, or today for null. */
    public void setShowingDay(Calendar cal) {
        // Cloned, so later advances leave the caller's Calendar alone.
        calShowing = (cal == null) ? getToday() : (Calendar)cal.clone();
    }
    /**
     * These change the Calendar in place, including one already handed out by getShowingDay.
     */
    public void advanceShowingDay(int n) { calShowing.add(Calendar.DAY_OF_MONTH, n); }
    public void advanceShowingMonth(int n) { calShowing.add(Calendar.MONTH, n); }

    /**
     * Kept as given, not cloned. Null leaves no day selected.
     */
    public void select(Calendar cal) { calSelected = cal; }
    public Calendar getSelectedDay() { return calSelected; }
    public void select(ICalendarEvent ev) { evSelected = ev; }
    public ICalendarEvent getSelectedEvent() { return evSelected; }
}
