// Stand-in for the valdetor utility library, which no registry serves:
// only the members this project calls.
package valdetor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    static final String strStandardFormat = "yyyy-MM-dd HH:mm:ss";

    /** The date as yyyy-MM-dd HH:mm:ss, null for null. */
    public static String getStandard(Date date) {
        return (date == null) ? null : new SimpleDateFormat(strStandardFormat).format(date);
    }

    /** A yyyy-MM-dd HH:mm:ss date, null for null or unreadable text. */
    public static Date parseStandard(String str) {
        return parse(str, strStandardFormat);
    }

    /** A MM/dd/yyyy date, null for null or unreadable text. */
    public static Date parseDate(String str) {
        return parse(str, "MM/dd/yyyy");
    }

    static Date parse(String str, String strFormat) {
        if (str == null) return null;
        try {
            return new SimpleDateFormat(strFormat).parse(str);
        } catch (ParseException ex) {
            return null;
        }
    }

    public static void setMinTimeStamp(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    public static void setMaxTimeStamp(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
    }
}
