/*
 * Action event whose source is a CalendarPanel; the calendar event and x/y position are set
 * through setters after construction and read back by listeners.
 */
package valdetor.calendar;

import java.awt.event.ActionEvent;

public class CalendarActionEvent extends ActionEvent {
    ICalendarEvent ev;
    int nX;
    int nY;
    public CalendarActionEvent(CalendarPanel cp, int nID, String strCommand) {
        super(cp,nID,strCommand);
    }
    public void setEvent(ICalendarEvent e){ev=e;}
    public ICalendarEvent getEvent(){ return ev;}
    public void setX(int n){nX=n;}
    public int getX(){return nX;}
    public void setY(int n){nY=n;}
    public int getY(){return nY;}
    
}
