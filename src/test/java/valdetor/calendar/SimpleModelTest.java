/*
 * Tests for SimpleModel, which holds calendar events parsed from "Key=value; ..." strings. The
 * tests check that events come back sorted by time for a day or an hour, that an unloaded day is
 * filled through the overridable trigger while listeners hear Loading, Repaint and Loaded, that
 * reading other days is not held up during a load, and that a missing or unreadable DateTime is
 * rejected.
 */
package valdetor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SimpleModelTest extends Fixtures {

    @Test
    public void simpleEventsComeSortedByTimeAndByHour() throws Exception {
        SimpleModel sm = new SimpleModel();
        // Colours are packed RGB integers: 255 is 0x0000FF, read back as Color.blue, and 16711680
        // is 0xFF0000, read back as Color.red.
        sm.addSimpleEvent("DateTime=2012/08/09 15:45; EventText=Late; Background=255; Foreground=16711680; FontStyle=1");
        sm.addSimpleEvent("DateTime=2012/08/09 08:05; EventText=Early; EventDetail=Detail; ToolTip=Tip");
        sm.addSimpleEvent("DateTime=2012/08/09 15:10; EventText=Middle");
        ArrayList<ICalendarEvent> al = sm.getDayEvents(2012, 8, 9);
        assertEquals(3, al.size());
        assertEquals("Early", al.get(0).getEventText());
        // The time is kept as hours times 100 plus minutes, so 08:05 gives 8*100+5 = 805.
        assertEquals(805, al.get(0).getTime());
        assertEquals("Detail", al.get(0).getEventDetail());
        assertEquals("Tip", al.get(0).getTooltip());
        assertEquals("Middle", al.get(1).getEventText());
        ICalendarEvent evLate = al.get(2);
        assertEquals(Color.blue, evLate.getBackground());
        assertEquals(Color.red, evLate.getForeground());
        assertEquals(1, evLate.getFontStyle());
        // An event given no Background reports null rather than a default colour.
        assertNull(al.get(1).getBackground());

        assertEquals(2, sm.getHourEvents(2012, 8, 9, 15).size());
        assertEquals("Early", sm.getHourEvents(2012, 8, 9, 8).get(0).getEventText());
        // An hour or day with no events gives null, not an empty list.
        assertNull(sm.getHourEvents(2012, 8, 9, 9));
        assertNull(sm.getDayEvents(2012, 8, 10));
    }

    @Test
    public void triggerLoadsADayOnFirstAskBetweenLoadingAndLoaded() throws Exception {
        SimpleModel sm = new SimpleModel() {
            public void trigger(int nYear, int nMonth, int nDay) {
                try {
                    addSimpleEvent("DateTime=" + nYear + "/" + nMonth + "/" + nDay + " 09:00; EventText=Loaded day");
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        };
        Recorder rec = new Recorder();
        sm.addActionListener(rec);
        sm.getDayEvents(2012, 8, 9);
        // The load runs apart from the first getDayEvents call, so the test waits for Loaded
        // before checking what listeners heard.
        rec.waitFor("Loaded");
        assertEquals(Arrays.asList("Loading", "Repaint", "Loaded"), rec.commands());
        assertEquals("Loaded day", sm.getDayEvents(2012, 8, 9).get(0).getEventText());
        // A size of 1 shows that the second and third asks did not run trigger again and add a
        // duplicate event.
        assertEquals(1, sm.getDayEvents(2012, 8, 9).size());
    }

    @Test
    public void otherDaysCanBeReadWhileADayLoads() throws Exception {
        final CountDownLatch latchStarted = new CountDownLatch(1), latchRelease = new CountDownLatch(1);
        SimpleModel sm = new SimpleModel() {
            public void trigger(int nYear, int nMonth, int nDay) {
                latchStarted.countDown();
                try {
                    latchRelease.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                }
            }
        };
        sm.addSimpleEvent("DateTime=2012/08/10 09:00; EventText=Ready");
        // This starts a load of day 9 that stays blocked in trigger until latchRelease counts
        // down.
        sm.getDayEvents(2012, 8, 9);
        latchStarted.await(5, TimeUnit.SECONDS);
        long nStart = System.currentTimeMillis();
        assertEquals("Ready", sm.getDayEvents(2012, 8, 10).get(0).getEventText());
        // The load is held for up to 5 seconds, so finishing within 2000 ms means the read did not
        // wait for it.
        assertTrue("not held up by the load", System.currentTimeMillis() - nStart < 2000);
        // Releasing the latch lets the blocked trigger end at once instead of running out its
        // timeout.
        latchRelease.countDown();
    }

    @Test
    public void eventTextWithoutADateTimeThrows() throws Exception {
        SimpleModel sm = new SimpleModel();
        // One string lacks DateTime and the other has a DateTime that is not a date; both must
        // throw.
        for (String str : new String[] {"EventText=No date", "DateTime=tomorrow; EventText=Bad date"}) {
            try {
                sm.addSimpleEvent(str);
                fail(str);
            } catch (Exception ex) {
            }
        }
    }
}
