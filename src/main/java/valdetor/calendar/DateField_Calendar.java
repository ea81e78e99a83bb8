/*
 * Shows a CalendarPanel in a window owned by the DateField's window, starting on the field's
 * current date; picking a day writes it into the field and commits. While open, it listens for
 * clicks on the owner window and closes the popup on any click, and dispose removes that listener.
 */
package valdetor.calendar;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;

import javax.swing.JWindow;

import valdetor.swing.Locate;

/**
 * Popup window showing a CalendarPanel for picking the date of a DateField.
 */
public class DateField_Calendar extends JWindow implements ActionListener, MouseListener {

	DateField df;
	CalendarPanel cp;

	public DateField_Calendar(DateField df) {
		super( Locate.locateWindow( df) );
		Window pw = Locate.locateWindow( df );
		this.df = df;
		setSize( 250, 200 );
	    cp = new CalendarPanel();
		Calendar cal = Calendar.getInstance();
		// Reading the field's value here also reformats the field's text through getDateValue.
		cal.setTime(df.getDateValue());
		cp.getSelectionModel().setShowingDay(cal);
        cp.getSelectionModel().select(cal);
		cp.addActionListener( this );
        pw.addMouseListener(this);
		getContentPane().add( cp, BorderLayout.CENTER );
	}
	public void actionPerformed( ActionEvent ae ) {
        // The selected day's full time value goes into both text fields through setDateI; commit
        // then parses it and notifies the field's listeners if the text changed.
        df.setDateI( cp.getSelectionModel().getSelectedDay().getTime() );
		df.showPopup(DateField.POPUP_NONE);
		df.commit();
    }

    public void dispose() {
        Window pw = Locate.locateWindow( df );
        if( pw != null ) pw.removeMouseListener(this);
        super.dispose();
    }

    // a click on the parent window closes the popup
    public void mouseClicked( MouseEvent me ) {
		df.showPopup(DateField.POPUP_NONE);
    }
    public void mousePressed( MouseEvent me ) {
    }
    public void mouseReleased( MouseEvent me ) {
    }
    public void mouseEntered( MouseEvent me ) {
    }
    public void mouseExited( MouseEvent me ) {
    }

}
