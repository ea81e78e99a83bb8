/*
 * A Swing panel that paints one day, a Monday-to-Friday week or a Sunday-to-Saturday week as
 * columns of a 24-hour grid, with the model's events stacked in them. Each paint rebuilds a
 * Container of TextBox and arrow shapes from the SelectionModel's showing day and the model, then
 * draws it. The shapes' user objects also serve hit testing: header arrows hold a day offset as an
 * Integer and event boxes hold the event, which doClick and moved use to page, select, open or
 * show tooltips. getPreferredSize repeats the event stacking to grow the panel's height through
 * setMaxHeight.
 */
package valdetor.calendar.day;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JPanel;

import valdetor.calendar.CalendarPanel;
import valdetor.calendar.ICalendarEvent;
import valdetor.calendar.ICalendarModel;
import valdetor.calendar.IView;
import valdetor.calendar.SelectionModel;
import valdetor.calendar.util.Container;
import valdetor.calendar.util.LeftArrow;
import valdetor.calendar.util.RightArrow;
import valdetor.calendar.util.TextBox;

public class View extends JPanel implements IView {
  
  public static final int MODE_ONE_DAY      = 1;
  public static final int MODE_WORK_WEEK    = 2;
  public static final int MODE_FULL_WEEK    = 3;
  
  static final SimpleDateFormat sdfHeader    = new SimpleDateFormat("MMMM yyyy");
  static final SimpleDateFormat sdfDayHeader = new SimpleDateFormat("EEEE dd");

  static final Color colorNight = new Color(222, 222, 222);
  static final Color colorDay   = new Color(242, 242, 242);
  
  CalendarPanel pnl;
  
  int nDayHeaderHeight = 16;
  /**
   * The top heading height is the day heading plus 12, so 28 by default; setShowHeader and paint
   * set it to 0 when the heading is hidden.
   */
  int nHeaderHeight    = nDayHeaderHeight + 12;
  ICalendarModel model = null;
  SelectionModel sel;
  int nMode = MODE_FULL_WEEK; 
  
  /**
   * Last rectangle seen by changed; clicks reset it to null so the next check reports a change.
   */
  Rectangle rLast = null;
  
  Container ctr = new Container();

  boolean bShowHourGrid = false;
  boolean bShowHeader = true;
 
  public void setModel(ICalendarModel model) {
    this.model = model;
  }
  
  public void setShowHeader(boolean b) {
    bShowHeader = b;
    nHeaderHeight = b ? nDayHeaderHeight + 12 : 0;
  }
  public boolean getShowHeader() {
    return bShowHeader;
  }
  public void setSelectionModel(SelectionModel sel) {
    this.sel = sel;
  }
  
  public void setMode(int n) {
    this.nMode = n;
    this.repaint();
  }

  public void paint(Graphics g) {
    
    Graphics2D g2d = (Graphics2D)g;
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                         RenderingHints.VALUE_ANTIALIAS_ON);

    int nStartHour = 0;
    int nEndHour = 23;
    
    Rectangle rBounds = new Rectangle(getSize());
    
    g.setColor(Color.lightGray);
    g.fillRect(rBounds.x, rBounds.y, rBounds.width, rBounds.height);

    DayEventFactory def = new DayEventFactory(sel, ctr);

    Calendar calShowing = sel.getShowingDay();
    Calendar calToday   = sel.getToday();
    // With no day showing yet, today is used and stored back, so later paints and the arrows start
    // from it.
    if (calShowing == null) {
      calShowing = calToday;
      sel.setShowingDay(calToday);
    }

    // The container is shared with the factory and rebuilt on every paint, so the old shapes must
    // go first.
    ctr.removeAll();

    int nDayCount;
    int nStartDay;
    int nEndDay;
    int nAdvanceCount;
    
    switch (nMode) {
      case MODE_ONE_DAY:
        nDayCount    = 1;
        // A one-day view spans only the showing day's weekday, and its arrows move by one day.
        nStartDay    = calShowing.get(Calendar.DAY_OF_WEEK);
        nEndDay      = calShowing.get(Calendar.DAY_OF_WEEK);
        nAdvanceCount = 1;
        break;

      case MODE_WORK_WEEK:
        nDayCount    = 5;
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so 2 through 6 gives Monday to
        // Friday.
        nStartDay    = calShowing.getActualMinimum(Calendar.DAY_OF_WEEK) + 1;
        nEndDay      = calShowing.getActualMaximum(Calendar.DAY_OF_WEEK) - 1;
        nAdvanceCount = 7;
        break;

      case MODE_FULL_WEEK:
      default:
        nDayCount    = 7;
        nStartDay    = calShowing.getActualMinimum(Calendar.DAY_OF_WEEK);
        nEndDay      = calShowing.getActualMaximum(Calendar.DAY_OF_WEEK);
        nAdvanceCount = 7;
        break;
    }

    int nDayWidth = rBounds.width / nDayCount;
    // The height left below both headings is split over 24 hours; a 600-pixel panel gives (600 -
    // 28 - 16) / 24 = 23 pixels per hour.
    int nHourHeight = (rBounds.height - nHeaderHeight - nDayHeaderHeight) / ((nEndHour - nStartHour)+1);

    Calendar cal = Calendar.getInstance();
    // A Sunday-first copy keeps set(DAY_OF_WEEK, n) inside the Sunday-to-Saturday week that holds
    // the showing day, whatever the locale's default.
    cal.setFirstDayOfWeek(Calendar.SUNDAY);
    cal.setTime(calShowing.getTime());

    int nDayX = 0;

    if (bShowHeader) {
      // Heading
      TextBox tbHeading = new TextBox(nDayX, 0, nDayWidth * nDayCount, nHeaderHeight);
      tbHeading.setFontSize(nHeaderHeight - 4);
      tbHeading.setFontStyle(Font.BOLD);
      tbHeading.setText(sdfHeader.format(cal.getTime()));
      ctr.add(tbHeading);

      // Previous Arrow
      LeftArrow laPrev = new LeftArrow(2, 2, nHeaderHeight - 4, nHeaderHeight - 4);
      // The arrows' Integer user objects are the signed day offsets that doClick passes to
      // advanceShowingDay.
      laPrev.setUserObject(new Integer(-nAdvanceCount));
      ctr.add(laPrev);

      // Next Arrow
      RightArrow raNext = new RightArrow(rBounds.width - nHeaderHeight - 2, 2, nHeaderHeight - 4, nHeaderHeight - 4);
      raNext.setUserObject(new Integer(nAdvanceCount));
      ctr.add(raNext);
    } else {
      // Kept at 0 so the day headings start at the top; only setShowHeader(true) restores it.
      nHeaderHeight = 0;
    }

    for (int nWD = nStartDay; nWD <= nEndDay; nWD++) {
      
      cal.set(Calendar.DAY_OF_WEEK, nWD);

      // Day Heading
      TextBox tbDayHeading = new TextBox(nDayX, nHeaderHeight, nDayWidth, nDayHeaderHeight);
      // Today is shown in red and earlier days in gray; before compares instants, but today's own
      // column is caught by isDay first.
      if (isDay(cal, calToday)) {
        tbDayHeading.setForeground(Color.red);
      } else if (cal.before(calToday)) {
        tbDayHeading.setForeground(Color.darkGray);
      } else {
        tbDayHeading.setForeground(Color.black);
      }
      tbDayHeading.setFontSize(nDayHeaderHeight - 4);
      tbDayHeading.setText(sdfDayHeader.format(cal.getTime()));
      ctr.add(tbDayHeading);
      
      if (bShowHourGrid) {

        int nHourY = nHeaderHeight + nDayHeaderHeight;
        for (int nHour = nStartHour; nHour <= nEndHour; nHour++) {

          TextBox tbHourHeading = new TextBox(nDayX, nHourY, nDayWidth, nHourHeight);
          // Hours 7 through 16 get the lighter day shade, and the rest get the darker night shade.
          if (nHour >= 7 && nHour <= 16) {
            tbHourHeading.setBackground(colorDay);
          } else {
            tbHourHeading.setBackground(colorNight); 
          }
          tbHourHeading.setFontSize(nDayHeaderHeight - 4);
          tbHourHeading.setHJustification(TextBox.JUST_LEFT);
          tbHourHeading.setVJustification(TextBox.JUST_TOP);
          tbHourHeading.setText(getHour(nHour));
          ctr.add(tbHourHeading);

          nHourY += nHourHeight;
        }
      } else {

        int nHourY = nHeaderHeight + nDayHeaderHeight;
        // Without the grid, one box spans all 24 hour rows.
        TextBox tbHourHeading = new TextBox(nDayX, nHourY, nDayWidth, nHourHeight * 24);
        tbHourHeading.setBackground(colorDay);
        tbHourHeading.setText("");
        
        ctr.add(tbHourHeading);
      }

      
      // Events
      if (model != null) {
        int nHourY = nHeaderHeight + nDayHeaderHeight;
        int nEventY = 0;
        for (int nHour = nStartHour; nHour <= nEndHour; nHour++) {
          // nEventY is the bottom of the events stacked so far; an hour's events start at its row,
          // or lower if earlier hours overflowed into it. With 23-pixel rows and 20-pixel events,
          // three events at hour 9 end 60 pixels down, so the events at hour 10 start there rather
          // than 23 pixels down.
          if (nHourY > nEventY) {
            nEventY = nHourY;
          }

          // Calendar.MONTH is zero-based, hence the +1; each call may make the model queue a load
          // for that day.
          ArrayList<ICalendarEvent> al = model.getHourEvents(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                                                             cal.get(Calendar.DAY_OF_MONTH), nHour);
          if (al != null) {
            for (ICalendarEvent ce : al) {
              // Events are inset 10 pixels from the column's left edge and end 2 pixels short of
              // its right edge.
              def.addEvent(ce, nDayX + 10, nEventY, nDayWidth - 12, pnl.getEventHieght());
              nEventY += pnl.getEventHieght();
              // Grows the panel when events run past its current preferred height.
              setMaxHeight(nEventY);
            }
          }

          nHourY += nHourHeight;
        }
      }
      
      nDayX += nDayWidth;
    }
    
    ctr.paint(g);

    // The overlay is drawn straight to the Graphics after the container, so it is never
    // hit-tested.
    if (pnl.isLoading()) {
      TextBox tb = new TextBox(10, 10, 200, 29);
      tb.setText("Loading ...");
      tb.setFontSize(25);
      tb.setBackground(Color.white);
      tb.setForeground(Color.red);
      tb.draw(g);
    }
  }
  public Dimension getPreferredSize() {

    // Mirrors paint's day range and event stacking without drawing, only to raise the preferred
    // height; the result is the stored preferred size after any growth.
    if (model != null) {
      Calendar calShowing = sel.getShowingDay();
      int nStartHour = 0;
      int nEndHour = 23;
      int nStartDay    = 0;
      int nEndDay      = 0;

      switch (nMode) {
        case MODE_ONE_DAY:
          nStartDay    = calShowing.get(Calendar.DAY_OF_WEEK);
          nEndDay      = calShowing.get(Calendar.DAY_OF_WEEK);
          break;

        case MODE_WORK_WEEK:
          nStartDay    = calShowing.getActualMinimum(Calendar.DAY_OF_WEEK) + 1;
          nEndDay      = calShowing.getActualMaximum(Calendar.DAY_OF_WEEK) - 1;
          break;

        case MODE_FULL_WEEK:
        default:
          nStartDay    = calShowing.getActualMinimum(Calendar.DAY_OF_WEEK);
          nEndDay      = calShowing.getActualMaximum(Calendar.DAY_OF_WEEK);
          break;
      }

      Calendar cal = Calendar.getInstance();
      cal.setFirstDayOfWeek(Calendar.SUNDAY);
      cal.setTime(calShowing.getTime());
      
      for (int nWD = nStartDay; nWD <= nEndDay; nWD++) {
        
        cal.set(Calendar.DAY_OF_WEEK, nWD);

        // Events
        int nHourY = nHeaderHeight + nDayHeaderHeight;
        int nEventY = 0;
        for (int nHour = nStartHour; nHour <= nEndHour; nHour++) {
          if (nHourY > nEventY) {
            nEventY = nHourY;
          }
          
          ArrayList<ICalendarEvent> al = model.getHourEvents(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                                                             cal.get(Calendar.DAY_OF_MONTH), nHour);
          if (al != null) {
            // Each event in the hour adds one event height.
            nEventY += pnl.getEventHieght() * al.size();
            setMaxHeight(nEventY);
          }
        }
      }
    }
    
    return super.getPreferredSize();
  }

  public void setMaxHeight(int nY) {
    // Only grows the size: a smaller nY leaves it alone. The minimum size is raised too, and the
    // parent is revalidated so the enclosing layout picks up the new height.
    if (nY > super.getPreferredSize().getHeight()) {
      Dimension d = new Dimension(super.getPreferredSize().width, nY);
      setPreferredSize(d);
      setMinimumSize(d);
      getParent().invalidate();
      getParent().validate();
      getParent().repaint();
    }
  }

  boolean isDay(Calendar cal1, Calendar cal2) {
    if (cal1 == null || cal2 == null) {
      return false;
    }
    // Compares calendar fields rather than instants, so different times on the same day match.
    return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
            cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
  }
  
  String getHour(int n) {
    String str = "";
    // n 0 maps to case 23 and gives 12 AM; n 12 maps to case 11 and gives Noon.
    switch ((n + 23) % 24) { // case k labels hour k + 1
      case 0:
        str = "1 AM";
        break;
        
      case 1:
        str = "2 AM";
        break;
        
      case 2:
        str = "3 AM";
        break;
        
      case 3:
        str = "4 AM";
        break;
        
      case 4:
        str = "5 AM";
        break;
        
      case 5:
        str = "6 AM";
        break;
        
      case 6:
        str = "7 AM";
        break;
        
      case 7:
        str = "8 AM";
        break;
        
      case 8:
        str = "9 AM";
        break;
        
      case 9:
        str = "10 AM";
        break;
        
      case 10:
        str = "11 AM";
        break;
        
      case 11:
        str = "Noon";
        break;
        
      case 12:
        str = "1 PM";
        break;
        
      case 13:
        str = "2 PM";
        break;
        
      case 14:
        str = "3 PM";
        break;
        
      case 15:
        str = "4 PM";
        break;
        
      case 16:
        str = "5 PM";
        break;
        
      case 17:
        str = "6 PM";
        break;
        
      case 18:
        str = "7 PM";
        break;
        
      case 19:
        str = "8 PM";
        break;
        
      case 20:
        str = "9 PM";
        break;
        
      case 21:
        str = "10 PM";
        break;
        
      case 22:
        str = "11 PM";
        break;
        
      case 23:
        str = "12 AM";
        break;
    }
    return str;
  }

  boolean changed(Rectangle r) {
    boolean bChanged = false;
    if (rLast == null) {
      bChanged = true;
    } else {
      // Rectangle.equals compares both position and size.
      bChanged = !rLast.equals(r);
    }
    rLast = r;
    return bChanged;
  }
  
  public View(CalendarPanel pnl) {
    this.pnl = pnl;
    initComponents();
  }
  
  public Object getObjectAt(Point pt) {
    return ctr.getUserObjectAt(pt);
  }
  
  void doClick(MouseEvent evt) {

    Object o = getObjectAt(evt.getPoint());
    if (o instanceof Integer) {
      Integer i = (Integer)o;
      sel.advanceShowingDay(i);
      rLast = null;
      repaint();

    } else if (o instanceof ICalendarEvent) {
      ICalendarEvent ev = (ICalendarEvent)o;
      sel.select(ev);
      // Selecting an event clears any selected day.
      sel.select((Calendar)null);
      rLast = null;
      repaint();
      // Swing reports a double click as a click-count 1 event followed by a count 2 event, so a
      // left double click fires SELECT and then OPEN.
      if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1) {
        pnl.fireActionListeners(ev, CalendarPanel.ACTION_OPEN, evt.getX(), evt.getY());
      } else if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1) {
        pnl.fireActionListeners(ev, CalendarPanel.ACTION_SELECT, evt.getX(), evt.getY());
      }

    }
  }

  void moved(Point pt) {
    String str = null;
    Object o = getObjectAt(pt);
    if (o instanceof Calendar) {
    }
    if (o instanceof ICalendarEvent) {
      ICalendarEvent ce = (ICalendarEvent)o;
      str = ce.getTooltip();
    }
    // A null text clears the tooltip when the pointer is not over an event.
    setToolTipText(str);
  }
  
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				clicked(evt);
			}
		});
		addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent evt)
			{
				moved(evt);
			}
		});
		// No layout manager is used, because everything is drawn in paint rather than added as
		// child components.
		setLayout(null);
	}


  private void clicked(MouseEvent evt)
  {
    doClick(evt);
  }

  private void moved(MouseEvent evt)
  {
    moved(evt.getPoint());
  }

}
