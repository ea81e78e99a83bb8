/*
 * Builds calendar events either from a ';'-separated Key=Value string or from a Calendar, keeping
 * the date as separate year, month, day and time fields that the getters hand back as they are.
 * Both constructors go through setDateTime, so a date is split into those fields in one place, and
 * the string form only stores its other values on the way.
 */
package valdetor.calendar;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import valdetor.util.NString;

/**
 * A calendar event read from Key=Value pairs separated by ';':
 * DateTime (yyyy/MM/dd HH:mm), EventText, EventDetail, ToolTip,
 * Background, Foreground (RGB ints) and FontStyle.
 */
public class SimpleEvent implements ICalendarEvent {
    /**
     * Reads the DateTime value; for example "2012/08/09 15:00" becomes 9 August 2012 at 15:00,
     * stored as day 9 and time 1500.
     */
    static final SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    int nYear, nMonth, nDay, nTime, nFontStyle;
    Color colorBackground, colorForeground;
    String strEventText, strEventDetail, strTooltip;

    public SimpleEvent(String str) throws Exception {
        Calendar cal = null;
        // A pair with no '=' is skipped and an unknown key matches no branch, so both are ignored;
        // a key given twice keeps its last value.
        for (String strPair : NString.tokenize(str, ";")) {
            int nEquals = strPair.indexOf('=');
            if (nEquals < 0) continue;
            String strKey = strPair.substring(0, nEquals).trim();
            String strValue = strPair.substring(nEquals + 1).trim();
            // Only DateTime is required. A bad date here, or a bad number for the integer keys
            // below, ends the constructor with that exception. Background and Foreground are
            // packed RGB ints, so Background=255 is pure blue.
            if (strKey.equals("DateTime")) {
                cal = Calendar.getInstance();
                cal.setTime(sdfDateTime.parse(strValue));
            }
            else if (strKey.equals("EventText")) strEventText = strValue;
            else if (strKey.equals("EventDetail")) strEventDetail = strValue;
            else if (strKey.equals("ToolTip")) strTooltip = strValue;
            else if (strKey.equals("Background")) colorBackground = new Color(Integer.parseInt(strValue));
            else if (strKey.equals("Foreground")) colorForeground = new Color(Integer.parseInt(strValue));
            else if (strKey.equals("FontStyle")) nFontStyle = Integer.parseInt(strValue);
        }
        // With no DateTime there is no day to file the event under, so the event is refused.
        if (cal == null) throw new Exception("No DateTime in event: " + str);
        setDateTime(cal);
    }

    /** The event of a day. */
    public SimpleEvent(Calendar cal) {
        setDateTime(cal);
    }

    void setDateTime(Calendar cal) {
        nYear = cal.get(Calendar.YEAR);
        // Calendar counts months from 0, so one is added to give 1 to 12.
        nMonth = cal.get(Calendar.MONTH) + 1;
        nDay = cal.get(Calendar.DAY_OF_MONTH);
        // For example 08:30 gives 830 and 15:00 gives 1500, so comparing these ints orders events
        // by time of day.
        nTime = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE);
    }

    public int getYear() { return nYear; }
    public int getMonth() { return nMonth; }
    public int getDay() { return nDay; }
    public int getTime() { return nTime; }
    public Color getBackground() { return colorBackground; }
    public Color getForeground() { return colorForeground; }
    public int getFontStyle() { return nFontStyle; }
    public String getEventText() { return strEventText; }
    public String getEventDetail() { return strEventDetail; }
    public String getTooltip() { return strTooltip; }
}
