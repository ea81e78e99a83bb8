/*
 * Checks FromToTimeframe_data against one reference instant, Wednesday 15 August 2012 at 10:00. It
 * covers the text forms a Timeframe parses and the display text each one turns into, and the start
 * and end dates of single and from:to timeframes. It also checks compare against a range and the
 * SQL condition getQuery writes for three in-memory H2 databases, one of which is run against real
 * rows.
 */
package valdetor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class FromToTimeframe_dataTest extends Fixtures {
    FromToTimeframe_data data = new FromToTimeframe_data();

    @Test
    public void eachFormParsesAndShowsItsDisplayText() {
        // Case and spaces don't matter. N units ago or from now becomes the named form when N is 0
        // or 1, so 1 days ago shows Yesterday and a missing N, as in daysago, reads as Today.
        // Two-digit years gain 2000 and leading zeros are dropped, so 12-8 shows 2012-8.
        String[][] astrForms = {
            {"yesterday", "Yesterday"}, {"Last Week", "Last Week"}, {"THISQUARTER", "This Quarter"}, {"next year", "Next Year"},
            {"3 days ago", "3 days ago"}, {"1 days ago", "Yesterday"}, {"daysago", "Today"}, {"10 days from now", "10 days from now"},
            {"2 weeks from now", "2 weeks from now"}, {"0 weeks ago", "This Week"}, {"5 months ago", "5 months ago"},
            {"1 months from now", "Next Month"}, {"2 quarters from now", "2 quarters from now"}, {"1 quarters ago", "Last Quarter"},
            {"2 years ago", "2 years ago"}, {"1 years from now", "Next Year"},
            {"2012", "2012"}, {"2012-08", "2012-8"}, {"12-8", "2012-8"}, {"2012-08-09", "2012-8-9"},
            {"08-09-2012", "8-9-2012"}, {"08/09/2012", "8-9-2012"},
        };
        for (String[] astr : astrForms) {
            FromToTimeframe_data.Timeframe tf = data.new Timeframe();
            assertTrue(astr[0], tf.parse(astr[0]));
            assertEquals(astr[0], astr[1], tf.getDisplayText());
        }
        // An unknown word fails, and so does month 0.
        assertFalse(data.new Timeframe().parse("someday"));
        assertFalse(data.new Timeframe().parse("2012-0"));
    }

    @Test
    public void startAndEndDatesAgainstAReferenceDate() throws Exception {
        // a Wednesday
        Date dateRef = date("2012-08-15 10:00:00");
        // A day frame gives midnight for both start and end, except Today, which keeps the
        // reference time. Weeks run from Sunday 00:00 to Saturday 23:59:59, and months, quarters
        // and years cover whole units. 2012-02 ends on the 29th because 2012 is a leap year. A
        // from:to pair takes the start of the first part and the end of the second.
        String[][] astrRanges = {
            {"Yesterday", "2012-08-14 00:00:00", "2012-08-14 00:00:00"},
            {"Today", "2012-08-15 10:00:00", "2012-08-15 10:00:00"},
            {"10 days from now", "2012-08-25 00:00:00", "2012-08-25 00:00:00"},
            {"Last Week", "2012-08-05 00:00:00", "2012-08-11 23:59:59"},
            {"This Week", "2012-08-12 00:00:00", "2012-08-18 23:59:59"},
            {"3 weeks from now", "2012-09-02 00:00:00", "2012-09-08 23:59:59"},
            {"3 months from now", "2012-11-01 00:00:00", "2012-11-30 23:59:59"},
            {"Last Quarter", "2012-04-01 00:00:00", "2012-06-30 23:59:59"},
            {"Next Quarter", "2012-10-01 00:00:00", "2012-12-31 23:59:59"},
            {"2 quarters ago", "2012-01-01 00:00:00", "2012-03-31 23:59:59"},
            {"2 years ago", "2010-01-01 00:00:00", "2010-12-31 23:59:59"},
            {"2012", "2012-01-01 00:00:00", "2012-12-31 23:59:59"},
            {"2012-02", "2012-02-01 00:00:00", "2012-02-29 23:59:59"},
            {"12-02", "2012-02-01 00:00:00", "2012-02-29 23:59:59"},
            {"08/09/2012", "2012-08-09 00:00:00", "2012-08-09 00:00:00"},
            {"Last Month:Next Month", "2012-07-01 00:00:00", "2012-09-30 23:59:59"},
        };
        for (String[] astr : astrRanges) {
            assertTrue(astr[0], data.parse(astr[0]));
            assertEquals(astr[0], astr[1], format(data.getStartDate(dateRef)));
            assertEquals(astr[0], astr[2], format(data.getEndDate(dateRef)));
        }
        // A pair fails to parse when either side fails.
        assertFalse(data.parse("someday:Next Month"));

        // weeks run Sunday to Saturday where the locale starts them on Monday too
        Locale.setDefault(Locale.GERMANY);
        try {
            data.parse("This Week");
            assertEquals("2012-08-12 00:00:00", format(data.getStartDate(dateRef)));
            assertEquals("2012-08-18 23:59:59", format(data.getEndDate(dateRef)));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void compareTellsBeforeInsideAndAfter() throws Exception {
        Date dateRef = date("2012-08-15 10:00:00");
        data.parse("Last Month:Next Month");
        // The result is negative before the range start, 0 from 1 July 00:00 through the end of
        // September, and positive from 1 October.
        assertTrue(data.compare(date("2012-06-30 23:00:00"), dateRef) < 0);
        assertEquals(0, data.compare(date("2012-07-01 00:00:00"), dateRef));
        assertEquals(0, data.compare(date("2012-09-30 23:00:00"), dateRef));
        assertTrue(data.compare(date("2012-10-01 00:00:00"), dateRef) > 0);
        data.parse("This Year");
        assertTrue(data.compare(date("2011-12-31 23:00:00"), dateRef) < 0);
        assertEquals(0, data.compare(date("2012-12-31 23:00:00"), dateRef));
        assertTrue(data.compare(date("2013-01-01 00:00:00"), dateRef) > 0);
        // An empty timeframe still compares as -1, even for the reference instant itself.
        data.parse("");
        assertEquals(-1, data.compare(dateRef, dateRef));
    }

    @Test
    public void queryConditionSelectsTheRowsOfTheTimeframe() throws Exception {
        Date dateRef = date("2012-08-15 10:00:00");
        // The three connections differ only in their database name, yet each must give its own SQL
        // form.
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:timeframe")) {
            Statement st = conn.createStatement();
            st.execute("CREATE TABLE orders (placed TIMESTAMP)");
            st.execute("INSERT INTO orders VALUES ('2012-06-30 23:00:00'), ('2012-07-01 00:00:00'), "
                + "('2012-09-30 23:00:00'), ('2012-10-01 00:00:00')");
            data.parse("Last Month:Next Month");
            String strWhere = data.getQuery(conn, "placed", dateRef);
            // A month frame compares the column as YYYYMM text, with the inclusive bounds 201207
            // and 201209 for July through September.
            assertEquals("TO_CHAR(placed,'YYYYMM') >= '201207' AND TO_CHAR(placed,'YYYYMM') <= '201209'", strWhere);
            ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM orders WHERE " + strWhere);
            rs.next();
            // Of the four rows, only 1 July 00:00 and 30 September 23:00 fall between those
            // bounds.
            assertEquals(2, rs.getInt(1));
        }
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:sybase")) {
            data.parse("Yesterday");
            // A day frame compares a yyyyMMdd number turned into text, so Yesterday gives 20120814
            // for both bounds.
            assertEquals("ltrim(str(year(d) * 10000 +month(d) * 100 +day(d))) >= '20120814' AND "
                + "ltrim(str(year(d) * 10000 +month(d) * 100 +day(d))) <= '20120814'", data.getQuery(conn, "d", dateRef));
        }
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:sqlserver")) {
            data.parse("This Year");
            // A year frame compares only the year as text, 2012 for both bounds.
            assertEquals("ltrim(convert(varchar, year(d))) >= '2012' AND ltrim(convert(varchar, year(d))) <= '2012'",
                data.getQuery(conn, "d", dateRef));
        }
    }
}
