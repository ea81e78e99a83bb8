/*
 * Edits one date-and-time value through two text fields and a checkbox: a date text (MM/dd/yyyy,
 * or MMddyyyy without slashes) and a time text (hh:mm a). The checkbox's visibility allows a null
 * value, and its selection means a value is present. Clicks open either a DateField_Calendar
 * window under the date text or one of three shared popup menus under the time text; menu choices
 * and the calendar rewrite the text and call commit. commit parses both texts through getDateI,
 * falls back to the last committed text (strDateWas, strTimeWas) on failure, notifies action
 * listeners when the text changed, and records the new committed text through setValue. Focus loss
 * and checkbox changes also commit, and every commit closes any open popup.
 */
package valdetor.calendar;

import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JWindow;

import valdetor.swing.Locate;
import valdetor.swing.Message;
import valdetor.util.DateUtil;
import valdetor.util.NString;

/**
 * A date with a month in MM format, day in dd format and 
 * year in yyyy format, plus a time in hh:mm a format.  Clicking the date
 * text pops up a DateField_Calendar; clicking the time text pops up
 * hour, minute or AM/PM choices.  A checkbox on the right allows a null value.
 */
public class DateField extends JPanel {
	/**
	 * Values for showPopup and nPopupShown; POPUP_NONE opens nothing, so showPopup(POPUP_NONE)
	 * only closes whatever is open.
	 */
	static final int POPUP_NONE = 0, POPUP_CALENDAR = 1, POPUP_HOUR = 2, POPUP_MINUTE = 3, POPUP_AMPM = 4;

	/**
	 * bOverrideNullCheckboxCheck makes isAllowNull true even with the checkbox hidden, and keeps
	 * the date text editable regardless of the checkbox selection; getDateI and setDateI still
	 * look only at checkbox visibility.
	 */
	boolean bEnabled = true, bEditable = true, bOverrideNullCheckboxCheck = false;
	/**
	 * Text of the last committed value, written by setValue and put back into the fields whenever
	 * parsing fails; it is null until the first setValue, which commit treats as a change.
	 */
	String strDateWas = null, strTimeWas = null;

	static final String strDateFormat = "MM/dd/yyyy";
	static final String strDateAlternateFormat = "MMddyyyy";
	static final String strTimeFormat = "hh:mm a";
	/**
	 * These formatters are static, so every DateField shares the same four instances.
	 */
	static final SimpleDateFormat sdfDate = new SimpleDateFormat(strDateFormat);
	static final SimpleDateFormat sdfDateAlternate = new SimpleDateFormat(strDateAlternateFormat);
	static final SimpleDateFormat sdfTime = new SimpleDateFormat(strTimeFormat);
	static final SimpleDateFormat sdfDateTime = new SimpleDateFormat(strDateFormat + " " + strTimeFormat);
	/**
	 * Half-width in months of the window around today used by testYear; 9 gives a window from 9
	 * months back to 9 months ahead.
	 */
	static final int nDateWindowMonths = 9;

	public void setEnabled(boolean	b) {
		bEnabled = b;
		updateTextState();
	}
	public boolean isEnabled() {	return bEnabled; }
	public void setEditable(boolean	b) {
		bEditable = b;
		updateTextState();
	}
	public boolean isEditable() {	return bEditable; }

	public boolean isAllowNull() {
		return cbNull.isVisible() || bOverrideNullCheckboxCheck;
	}
	public void setOverrideNullCheckbox() {
		bOverrideNullCheckboxCheck = true;
	}
	/**
	 * Pushes the enabled and editable flags into the child components. With null allowed and no
	 * override, the date text is editable only while the checkbox is selected, that is, while a
	 * value is present; the time text's editability is not touched here, only its enabled state.
	 */
	void updateTextState() {
		cbNull.setEnabled(bEnabled && bEditable);
		if (isAllowNull()) {
			if (!bOverrideNullCheckboxCheck)
				tfDate.setEditable(cbNull.isSelected() && bEnabled && bEditable);
			else
				tfDate.setEditable(bEnabled && bEditable);
		}
        tfDate.setEnabled(bEnabled && bEditable);
        tfTime.setEnabled(bEnabled && bEditable);
    }

	public DateField() {
		initComponents();
		// Runs alongside the focus listener added in initComponents, which also selects all the
		// date text.
		tfDate.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent fe) {	tfDate.selectAll();	}
			public void focusLost(FocusEvent fe){}
		});
	} 
	/**
	 * getDateValue()
	 * 
	 * @return the date contained in this text field as a java.util.Date
	 */
	public Date getDateValue() {
		// Reading the value also normalizes the display: the parsed date is written back through
		// setValue, which reformats the text and makes it the committed text without notifying
		// listeners. If both the typed text and the restored committed text fail to parse, the
		// result is null.
		java.util.Date date = null;
		try {
			date = getDateI();
		} catch (Exception e) {
			// unparseable text: fall back to the last committed value
			tfDate.setText(strDateWas);
			tfTime.setText(strTimeWas);
			try {
				date = getDateI();
			} catch (Exception ex) {
			}
		}
		setValue(date);
		return date;
	}
	/**
	 * Returns null without parsing when null is allowed and the checkbox is unselected. Otherwise
	 * a date text with no slash is first read as MMddyyyy and rewritten as MM/dd/yyyy, e.g.
	 * 03152031 becomes 03/15/2031. Parse exceptions propagate to the caller.
	 */
	Date getDateI() throws Exception {
		java.util.Date date = null;

		if (!getAllowNull() || cbNull.isSelected()) {
			String str = tfDate.getText() + " " + tfTime.getText();
			if (!str.contains("/")) {
				date = sdfDateAlternate.parse(tfDate.getText());
				str = sdfDate.format(date) + " " + tfTime.getText();
			}
			date = sdfDateTime.parse(str);
			// correct year if it is two digits.
			Calendar cal = Calendar.getInstance();
			int nThisYear = cal.get(Calendar.YEAR);
			cal.setTime(date);
			int nYear = cal.get(Calendar.YEAR);
			// The yyyy pattern keeps a short typed year literally, so a year below 100 is moved
			// into the current century: with a current year of 2031, 2031/100 = 20 and a typed
			// year 7 becomes 2007.
			if (nYear < 100) {
				nThisYear /= 100;
				cal.set(Calendar.YEAR, nThisYear * 100 + nYear);
				date = cal.getTime();
			}
		}

		return date;
	}
	/**
	 * Showing or hiding the checkbox changes how getDateI treats an unselected checkbox, so the
	 * value is re-committed at once; this can notify listeners.
	 */
	public void setAllowNull(boolean b) {
		cbNull.setVisible(b);
		updateTextState();
		commit();
	}
	/**
	 * Unlike isAllowNull, this ignores the override flag; getDateI, setDateI and commit use this
	 * one.
	 */
	public boolean getAllowNull() {
		return cbNull.isVisible();
	}
	/**
	 * setValue( Date )
	 * @param date - The value to assign to this datefield.
	 */
	public void setValue(Date date) {
		// Records the freshly formatted text as committed, so the next commit sees no change
		// unless the text is edited.
		setDateI(date);
		strDateWas = tfDate.getText();
		strTimeWas = tfTime.getText();
	}
	/**
	 * setValue( String )
	 * 
	 * @param str - The value to assign to this datefield.
	 */
	public void setValue(String str) {
		// DateUtil.parseStandard does the string conversion; its result goes through
		// setValue(Date), so a null result follows the null rules of setDateI.
		setValue(DateUtil.parseStandard(str));
	}
	/**
	 * getValue() returns the value of this datefield.
	 * 
	 * @return - The date value in this field.
	 */
	public String getValue() {
		// Goes through getDateValue, so reading this also re-parses and normalizes the fields.
		return DateUtil.getStandard( getDateValue() );
	}
	public void setTimeVisible(boolean b) { tfTime.setVisible(b); }
	public boolean getTimeVisible() { return tfTime.isVisible(); }
	public void setDateVisible(boolean b) { tfDate.setVisible(b); }
	public boolean getDateVisible() { return tfDate.isVisible(); }

	/**
	 * Writes text only; it does not update the committed text or notify listeners. A null date
	 * clears the checkbox. When null is allowed it shows the upper-cased format strings
	 * "MM/DD/YYYY" and "HH:MM A" as placeholders; otherwise it puts back the last committed text.
	 */
	public void setDateI(Date date) {
		if (date == null)  {
			cbNull.setSelected(false);
			if (getAllowNull()) {
				tfDate.setText(strDateFormat.toUpperCase());
				tfTime.setText(strTimeFormat.toUpperCase());
			}
			else {
				tfDate.setText(strDateWas);
				tfTime.setText(strTimeWas);
			}
		}
		else {
			tfDate.setText(sdfDate.format(date));
			tfTime.setText(sdfTime.format(date));
		}
	}

/*
 * Listener list.
 */
	ArrayList<ActionListener> al = new ArrayList<ActionListener>();
	public void addActionListener( ActionListener l ) {	al.add(l);	}
	public void removeActionListener( ActionListener l ) {	al.remove(l); }
	/**
	 * Listeners are called in the order added, on the calling thread, each with a new event whose
	 * command is "DateField".
	 */
	public void fireActionPerformed() {
		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "DateField");
		for (ActionListener l : al)
			l.actionPerformed(ae);
	}


/*
 * Popup window is displayed with hour/minute/ampm buttons for faster/easier date selection.
 */
	int nPopupShown = POPUP_NONE;
	/**
	 * popup points at one of the three menus built in initComponents, which are reused rather than
	 * disposed.
	 */
	DateField_Calendar win = null;
	JPopupMenu popup = null;

	/**
	 * An open calendar window is disposed first. If popup is still set, the call only hides that
	 * menu and opens nothing, even for a non-NONE request. Otherwise, when enabled and editable,
	 * the requested popup opens: the calendar is placed through locate, and menus sit directly
	 * under the time text. nPopupShown changes only in that branch.
	 */
	public void showPopup(int nPopup) {
		if (win != null) {
			win.setVisible(false);
			win.dispose();
			win = null;
		}
		if (popup != null) {
			popup.setVisible(false);
			popup = null;
		}
		else if (bEnabled && bEditable) {
			switch (nPopup) {	
				case POPUP_CALENDAR:
					win = new DateField_Calendar(this);
					locate(win);
					win.setVisible(true);
					break;
				case POPUP_HOUR:
					popup = popupHour;
					Point p = tfTime.getLocationOnScreen();
					popup.setLocation(p.x, p.y+tfTime.getHeight());
					popup.setVisible(true);
					break;
				case POPUP_MINUTE:
					popup = popupMinute;
					p = tfTime.getLocationOnScreen();
					popup.setLocation(p.x, p.y+tfTime.getHeight());
					popup.setVisible(true);
					break;
				case POPUP_AMPM:
					popup = popupAMPM;
					p = tfTime.getLocationOnScreen();
					popup.setLocation(p.x, p.y+tfTime.getHeight());
					popup.setVisible(true);
					break;
			}
			nPopupShown = nPopup;
		}
	}
	/**
	 * Works in the parent window's coordinates: x and y start at the date text's offset, with y
	 * one time-field height lower. If the window would pass the parent's right edge it is shifted
	 * left by the overflow: with parent width 600, window width 250 and x 400, the right edge is
	 * 650, so x becomes 350. If it would pass the bottom edge, it moves up by its own height plus
	 * the date text's height. Each adjustment happens only when the parent is larger than the
	 * window in that direction.
	 */
	void locate(JWindow win) {
		Window winParent = Locate.locateWindow(tfTime);
		Point pTF = tfDate.getLocationOnScreen();
		Point pP = winParent.getLocationOnScreen();
		int x = pTF.x - pP.x;
		int y = pTF.y - pP.y + tfTime.getHeight();
		Rectangle rectParent = winParent.getBounds();
		Rectangle rectWin = win.getBounds();
		if (rectParent.width > rectWin.width) {
			int nRight = rectWin.width + x;
			if (nRight > rectParent.width)
				x -= (nRight -rectParent.width);
		}
		if (rectParent.height > rectWin.height) {
			int nBottom = rectWin.height + y;
			if (nBottom > rectParent.height)
				y -= rectWin.height + tfDate.getHeight();
		}
		win.setLocation(pP.x + x, pP.y + y); 
	}
	/**
	 * Reports only the calendar window; an open hour, minute or AM/PM menu is not counted.
	 */
	public boolean isPopupVisible() { return this.win != null; }
	boolean bWarnIfDateIsPastOrFuture = true;
	public void setWarnIfDateIsPastOrFuture(boolean b) { bWarnIfDateIsPastOrFuture = b; }
	public boolean getWarnIfDateIsPastOrFuture() { return bWarnIfDateIsPastOrFuture; }
	/**
	 * The window runs from nDateWindowMonths before now to the same count after: cal goes back 9
	 * months, then forward 18 from there. A date outside it only triggers a Message.msg notice,
	 * and the value is kept either way.
	 */
	void testYear(Date date) {
		Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -nDateWindowMonths);
		Date dateStart = cal.getTime();
		if (date.before(dateStart)) {
			Message.msg(this,
				"Is date in the past?",
				"The date " + sdfDate.format(date) + " appears to be in the past.");
		}
		else {
	        cal.add(Calendar.MONTH, 18);
			Date dateEnd = cal.getTime();
			if (date.after(dateEnd)) {
				Message.msg(this,
					"Is date in the future?",
					"The date " + sdfDate.format(date) + " appears to be in the future.");
			}
		}
	}
	/**
	 * Tries the typed text, then on failure the committed text; if that also fails, the outer
	 * catch puts back the committed text, using empty strings if nothing was ever committed.
	 * Listeners fire, and the past/future check runs, only when no value was committed yet or
	 * either text differs from the committed text. They run before setValue, so during the
	 * callback strDateWas still holds the old text. The closing showPopup(POPUP_NONE) runs on
	 * every path.
	 */
	public void commit() { 
		try {
			java.util.Date date;
			try {
				date = getDateI();
			} catch (Exception ex) {
				tfDate.setText(strDateWas);
				tfTime.setText(strTimeWas);
				date = getDateI();
			}
			// A null result with null not allowed puts back the committed text, so the change test
			// below compares the committed text with itself.
			if (date == null && !getAllowNull()) {
				tfDate.setText(strDateWas);
				tfTime.setText(strTimeWas);
			}
			String strDate = tfDate.getText();
			String strTime = tfTime.getText();
			if (strDateWas == null || !strDate.equals(strDateWas) || !strTime.equals(strTimeWas)) {
				fireActionPerformed();
				if (bWarnIfDateIsPastOrFuture && date != null) 
					testYear(date);
			}
			// Reformats the fields from the parsed date and makes them the committed text.
			setValue(date);
		} catch (Exception ex) {
			// unparseable text: restore the last committed value
			if (strDateWas == null) {
				strDateWas = "";
				strTimeWas = "";
			}
			tfDate.setText(strDateWas);
			tfTime.setText(strTimeWas);
		}
		showPopup(POPUP_NONE);
	} 

/*
 * Action listeners.
 */
    private void nullAction(java.awt.event.ActionEvent evt) {
		// Selecting the checkbox fills in the current date and time. Clearing it writes the raw
		// format strings, which getDateI never parses because an unselected checkbox yields null;
		// the commit then replaces them with the upper-cased placeholders through setValue(null).
		if (cbNull.isSelected())
			setDateI(new java.util.Date());
		else {
			tfDate.setText(strDateFormat);
			tfTime.setText(strTimeFormat);
		}
		updateTextState();
		commit();
    } 

    /**
     * A double click clears nPopupShown, so the calendar opens even if it was the last popup
     * shown.
     */
    private void tfDate_click(MouseEvent evt) {
		if (evt.getClickCount() == 2)
			nPopupShown = POPUP_NONE;
		if (nPopupShown == POPUP_NONE)
			showPopup(POPUP_CALENDAR);
    } 

    private void tfDate_gained(java.awt.event.FocusEvent evt) {
		nPopupShown = POPUP_NONE;
		tfDate.selectAll();
    } 

    /**
     * Temporary focus losses, such as the window losing activation, do not commit; permanent ones
     * do.
     */
    private void tfDate_lost(java.awt.event.FocusEvent evt) {
		if (!evt.isTemporary()) {
			commit();
		}
    } 

    /**
     * Any keystroke closes an open calendar or menu.
     */
    private void tfDate_typed(java.awt.event.KeyEvent evt) {
		showPopup(POPUP_NONE);
    } 

    private void tfTime_gained(java.awt.event.FocusEvent evt) {
		nPopupShown = POPUP_NONE;
		tfTime.selectAll();
    } 

    private void tfTime_lost(java.awt.event.FocusEvent evt) {
		if (!evt.isTemporary()) commit();
    } 

    private void tfTime_typed(java.awt.event.KeyEvent evt) {
		showPopup(POPUP_NONE);
    } 

    /**
     * The time text is split into thirds by width to pick the popup: with a width of 90, a click
     * at x below 30 opens hours, below 60 minutes, and otherwise AM/PM. Unlike tfDate_click, a
     * popup is requested on every click.
     */
    private void tfTime_click(MouseEvent evt) {
		if (evt.getClickCount() == 2)
			nPopupShown = POPUP_NONE;
		int nD1 = tfTime.getWidth() / 3, nD2 = nD1 * 2;
		if (evt.getX() < nD1)
			showPopup(POPUP_HOUR);
		else if (evt.getX() < nD2)
			showPopup(POPUP_MINUTE);
		else showPopup(POPUP_AMPM);
    } 

    /**
     * The menu item's action command is its text, e.g. "10:00"; only the part before ":" replaces
     * the hour, so choosing "10:00" on "3:45 PM" gives "10:45 PM". A time text that does not split
     * into exactly three parts is left unchanged.
     */
    private void hour_action(java.awt.event.ActionEvent evt) {
		// time text splits into hour, minute and am/pm
		String [] strs = NString.tokenize(tfTime.getText(), ": ");
		String strAction = evt.getActionCommand();
		if (strs.length == 3 && strAction.length() >= 4) {
			String [] strsAction = NString.tokenize(strAction, ":");
			tfTime.setText(strsAction[0] + ":" + strs[1] + " " + strs[2]);
			commit();
		}
    } 
    /**
     * Minute items carry commands like ":15"; substring(1, 3) drops the colon, giving "15".
     */
    private void minute_action(java.awt.event.ActionEvent evt) {
		// time text splits into hour, minute and am/pm
		String [] strs = NString.tokenize(tfTime.getText(), ": ");
		String strAction = evt.getActionCommand();
		if (strs.length == 3 && strAction.length() == 3) {
			strAction = strAction.substring(1, 3);
			tfTime.setText(strs[0] + ":" + strAction + " " + strs[2]);
			commit();
		}
    } 
    /**
     * The command "AM" or "PM" replaces the third part, and hour and minute stay.
     */
    private void ampm_action(java.awt.event.ActionEvent evt) {
		// time text splits into hour, minute and am/pm
		String [] strs = NString.tokenize(tfTime.getText(), ": ");
		String strAction = evt.getActionCommand();
		if (strs.length == 3 && strAction.length() == 2) {
			tfTime.setText(strs[0] + ":" + strs[1] + " " + strAction);
			commit();
		}
    } 

	private JMenuItem mi1;
	private JMenuItem mi10;
	private JMenuItem mi11;
	private JMenuItem mi12;
	private JMenuItem mi2;
	private JMenuItem mi3;
	private JMenuItem mi4;
	private JMenuItem mi5;
	private JMenuItem mi6;
	private JMenuItem mi7;
	private JMenuItem mi8;
	private JMenuItem mi9;
	private JMenuItem miAM;
	private JMenuItem miM00;
	private JMenuItem miM15;
	private JMenuItem miM30;
	private JMenuItem miM45;
	private JMenuItem miPM;
	/**
	 * Built once and shared by showPopup; their items route to hour_action, minute_action and
	 * ampm_action.
	 */
	private JPopupMenu popupAMPM;
	private JPopupMenu popupHour;
	private JPopupMenu popupMinute;
	private JTextField tfDate;
	private javax.swing.JTextField tfTime;
	private javax.swing.JCheckBox cbNull;
	// JFormDesigner - End of variables declaration //GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		popupHour = new JPopupMenu();
		mi1 = new JMenuItem();
		mi2 = new JMenuItem();
		mi3 = new JMenuItem();
		mi4 = new JMenuItem();
		mi5 = new JMenuItem();
		mi6 = new JMenuItem();
		mi7 = new JMenuItem();
		mi8 = new JMenuItem();
		mi9 = new JMenuItem();
		mi10 = new JMenuItem();
		mi11 = new JMenuItem();
		mi12 = new JMenuItem();
		popupMinute = new JPopupMenu();
		miM00 = new JMenuItem();
		miM15 = new JMenuItem();
		miM30 = new JMenuItem();
		miM45 = new JMenuItem();
		popupAMPM = new JPopupMenu();
		miAM = new JMenuItem();
		miPM = new JMenuItem();
		tfDate = new JTextField();
		tfTime = new javax.swing.JTextField();
		cbNull = new javax.swing.JCheckBox();

		//======== popupHour ========
		{

			//---- mi1 ----
			mi1.setText("1:00");
			mi1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi1);

			//---- mi2 ----
			mi2.setText("2:00");
			mi2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi2);

			//---- mi3 ----
			mi3.setText("3:00");
			mi3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi3);

			//---- mi4 ----
			mi4.setText("4:00");
			mi4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi4);

			//---- mi5 ----
			mi5.setText("5:00");
			mi5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi5);

			//---- mi6 ----
			mi6.setText("6:00");
			mi6.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi6);

			//---- mi7 ----
			mi7.setText("7:00");
			mi7.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi7);

			//---- mi8 ----
			mi8.setText("8:00");
			mi8.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi8);

			//---- mi9 ----
			mi9.setText("9:00");
			mi9.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi9);

			//---- mi10 ----
			mi10.setText("10:00");
			mi10.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi10);

			//---- mi11 ----
			mi11.setText("11:00");
			mi11.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi11);

			//---- mi12 ----
			mi12.setText("12:00");
			mi12.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hour_action(e);
				}
			});
			popupHour.add(mi12);
		}

		//======== popupMinute ========
		{

			//---- miM00 ----
			miM00.setText(":00");
			miM00.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					minute_action(e);
				}
			});
			popupMinute.add(miM00);

			//---- miM15 ----
			miM15.setText(":15");
			miM15.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					minute_action(e);
				}
			});
			popupMinute.add(miM15);

			//---- miM30 ----
			miM30.setText(":30");
			miM30.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					minute_action(e);
				}
			});
			popupMinute.add(miM30);

			//---- miM45 ----
			miM45.setText(":45");
			miM45.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					minute_action(e);
				}
			});
			popupMinute.add(miM45);
		}

		//======== popupAMPM ========
		{

			//---- miAM ----
			miAM.setText("AM");
			miAM.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ampm_action(e);
				}
			});
			popupAMPM.add(miAM);

			//---- miPM ----
			miPM.setText("PM");
			miPM.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ampm_action(e);
				}
			});
			popupAMPM.add(miPM);
		}

		//======== this ========
		setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		//---- tfDate ----
		tfDate.setColumns(7);
		tfDate.setText("12/12/2020");
		tfDate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				tfDate_click(e);
			}
		});
		tfDate.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				tfDate_gained(e);
			}
			@Override
			public void focusLost(FocusEvent e) {
				tfDate_lost(e);
			}
		});
		tfDate.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				tfDate_typed(e);
			}
		});
		add(tfDate);

		//---- tfTime ----
		tfTime.setColumns(6);
		tfTime.setText("12:00 PM");
		tfTime.setToolTipText("");
		tfTime.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				tfTime_gained(e);
			}
			@Override
			public void focusLost(FocusEvent e) {
				tfTime_lost(e);
			}
		});
		tfTime.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				tfTime_click(e);
			}
		});
		tfTime.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				tfTime_typed(e);
			}
		});
		add(tfTime);

		//---- cbNull ----
		cbNull.setSelected(true);
		cbNull.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nullAction(e);
			}
		});
		add(cbNull);
		// JFormDesigner - End of component initialization //GEN-END:initComponents
    }
}
