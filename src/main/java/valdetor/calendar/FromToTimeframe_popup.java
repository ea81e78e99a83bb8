package valdetor.calendar;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The named timeframes, Yesterday to Next Year, as buttons; a click writes
 * the name into the field and commits the FromToTimeframe.
 */
public class FromToTimeframe_popup extends JPanel
{
   public FromToTimeframe_popup( final FromToTimeframe ftt, final JTextField tf )
   {
      // Buttons fill the grid row by row in state order, from DATE_YESTERDAY to DATE_NEXT_YEAR.
      setLayout( new GridLayout(5, 3) );
      // One Timeframe is reused for every button. Each pass sets its state and reads the display
      // text at once, so each button keeps its own label.
      FromToTimeframe_data.Timeframe tfNamed = new FromToTimeframe_data().new Timeframe();
      for( int nState = FromToTimeframe_data.DATE_YESTERDAY; nState <= FromToTimeframe_data.DATE_NEXT_YEAR; nState++ )
      {
         tfNamed.nState = nState;
         final JButton btn = new JButton( tfNamed.getDisplayText() );
         btn.setFocusable( false );   // typing stays in the field, which closes the popup
         btn.addActionListener( new ActionListener()
                                {
                                   public void actionPerformed( ActionEvent ae )
                                   {
                                      // The button's text goes into the field as if typed, and
                                      // commit takes it up from there.
                                      tf.setText( btn.getText() );
                                      ftt.commit();
                                   }
                                } );
         add( btn );
      }
   }
}
