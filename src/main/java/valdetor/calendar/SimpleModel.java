/*
 * Stores calendar events in a table of per-day lists keyed by the string year:month:day, and loads
 * days lazily on a background thread. The first read of a day through getDayEvents queues a
 * request. A single worker thread drains the queue, calls the overridable trigger hook for each
 * new day and notifies listeners. Listeners receive ActionEvents whose command is "Loading" when a
 * request is queued, "Repaint" after each day loads or on failure, and "Loaded" when a pass ends.
 * Reads return sorted copies, so callers never reorder the stored lists.
 */
package valdetor.calendar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

/**
 * A simple calendar model with no date range checking.
 */
public class SimpleModel implements ICalendarModel 
{

  /**
   * Keys of days already passed to trigger; its add result decides whether a day loads, so a day
   * is triggered once until clear empties it.
   */
  Set<String> hsTriggered = Collections.synchronizedSet(new HashSet<String>());
  /**
   * Each list is sorted in place by time whenever its day is read.
   */
  Hashtable<String, ArrayList<ICalendarEvent>> htDayEvents = new Hashtable<String, ArrayList<ICalendarEvent>>();
  
  /**
   * Clears the model.
   */
  public synchronized void clear() {
    // Emptying hsTriggered as well means every day is queued and triggered again the next time it
    // is read.
    htDayEvents.clear();
    hsTriggered.clear();
  }
  
  public synchronized void addEvent(ICalendarEvent ce) {
    // Must match the key built in getDayEvents and process, or the event lands under a day no read
    // looks up.
    String strKey = ce.getYear() + ":" + ce.getMonth() + ":" + ce.getDay();
    ArrayList<ICalendarEvent> al = htDayEvents.get(strKey);
    // The first event for a day creates its list; later events, duplicates included, are appended.
    if (al == null) {
      al = new ArrayList<ICalendarEvent>();
      htDayEvents.put(strKey, al);
    }
    al.add(ce);
  }

  public void addSimpleEvent(String str) throws Exception {
    addEvent(new SimpleEvent(str));
  }

  /**
   * Override to populate additional days.
   */
  public void trigger(int nYear, int nMonth, int nDay) {
  }
  
  public synchronized ArrayList<ICalendarEvent> getDayEvents(int nYear, int nMonth, int nDay) {

    String strKey = nYear + ":" + nMonth + ":" + nDay;
    // Queues a load only for days not yet triggered; until the worker marks the day, each further
    // read queues it again, and process skips the extras.
    if (!hsTriggered.contains(strKey) ) {
      triggerThreaded(nYear, nMonth, nDay);
    }
    ArrayList<ICalendarEvent> al = htDayEvents.get(strKey);
    // Returns null, not an empty list, for days with no events; getHourEvents checks for this.
    if (al == null) {
      return null;
    } 
    // Orders by getTime ascending with null entries first; equal times keep their order because
    // Collections.sort is stable.
    Comparator<ICalendarEvent> comp =  new Comparator<ICalendarEvent>() {
      public int compare(ICalendarEvent ce1, ICalendarEvent ce2) {
        if (ce1 != null) {
          if (ce2 != null) {
            if (ce1.getTime() < ce2.getTime()) {
              return -1;
            }
            if (ce1.getTime() > ce2.getTime()) {
              return 1;
            }
            return 0;
          }
          return 1;
        }
        if (ce2 != null) {
          return -1;
        }
        return 0; 
      }    
    };

    Collections.sort(al, comp);
    // Shallow copy: callers may change their list without touching the model's, but they share the
    // event objects.
    return (ArrayList<ICalendarEvent>) al.clone();
  }
    
  public ArrayList<ICalendarEvent> getHourEvents(int nYear, int nMonth, int nDay, int nHour) {

    ArrayList<ICalendarEvent> alR = null;
    ArrayList<ICalendarEvent> al = getDayEvents(nYear, nMonth, nDay);
    if (al != null) {
      for (ICalendarEvent e : al) {
        // Times are read as hour * 100 + minute, so 1430 gives hour 14.
        int nHourE = e.getTime() / 100;
        if (nHourE == nHour) {
          // The list is created only on the first match, so an hour with no events yields null.
          if (alR == null) {
            alR = new ArrayList<ICalendarEvent>();
          }
          alR.add(e);
        }
      }
    }
    return alR;
  }
  
  public class ThreadedRequest {
    int nYear;
    int nMonth;
    int nDay;
    ThreadedRequest(int nYear, int nMonth, int nDay) {
      this.nYear  = nYear;
      this.nMonth = nMonth;
      this.nDay   = nDay;
    }
  }

  synchronized void triggerThreaded(int nYear, int nMonth, int nDay) {
    // push adds at the head and nextRequest pops from the head, so the most recent request is
    // served first.
    llRequests.push(new ThreadedRequest(nYear, nMonth, nDay));
    fireListeners("Loading");
    // Starts a worker only when none is running; otherwise the running worker picks the request up
    // from the queue.
    if (th == null || !th.isAlive()) {
      th = new Thread (new Runner() , "Calendar Refresh - SimpleModel");
      th.start();
    }
  }

  public class Runner implements Runnable {

    public void run() {
      try {
        process();
      } catch (Exception ex) {
	System.out.println("ERR: " + ex);
        fireListeners("Repaint");
      }
      fireListeners("Loaded");
    }
  }

  Thread th;
  LinkedList<ThreadedRequest> llRequests = new LinkedList<ThreadedRequest>();
  
  // Loads without the model's lock, so the views can read other days meanwhile
  void process() throws Exception {

    ThreadedRequest req;
    while ((req = nextRequest()) != null) {

      String strKey = req.nYear + ":" + req.nMonth + ":" + req.nDay;
      // add is true only for a day not yet marked, so several queued requests for one day trigger
      // it once.
      if (hsTriggered.add(strKey) ) {
        trigger(req.nYear, req.nMonth, req.nDay);
        fireListeners("Repaint");
      }

    }
  }

  // null once the queue is empty; the thread is then done, so a request pushed after that starts a new one
  synchronized ThreadedRequest nextRequest() {
    if (llRequests.isEmpty()) {
      th = null;
      return null;
    }
    return llRequests.pop();
  }

  Vector<ActionListener> vListeners = new Vector<ActionListener>();

  public void addActionListener(ActionListener l) {
    vListeners.add(l);
  }

  public void removeActionListener(ActionListener l) {
    vListeners.remove(l);
  }

  public void fireListeners(String strAction) {
    ActionEvent ae = new ActionEvent(this, 0, strAction);
    // Iterates a snapshot so a listener may add or remove listeners during dispatch; Repaint and
    // Loaded run on the worker thread.
    for (ActionListener l : new ArrayList<ActionListener>(vListeners)) {
      l.actionPerformed(ae);
    }
  }
}
