/*
 * Shows a captioned pair of From and To text fields that edit one timeframe, held in a
 * FromToTimeframe_data object that parses and formats the text. Clicking a field opens a
 * FromToTimeframe_popup in a JWindow placed under the fields, and typing closes it. When either
 * field permanently loses focus, commit reparses both fields, rewrites them in formatted form,
 * closes any popup and notifies action listeners only if the formatted text differs from the last
 * value set. Start and end dates and a query string for the timeframe are delegated to the data
 * object.
 */
package valdetor.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;

import valdetor.swing.Locate;
import valdetor.util.NString;

public class FromToTimeframe extends JPanel implements IVerticalLayout
{
   /**
    * Values for showPopup and nPopupShown saying which field, if any, the popup belongs to.
    */
   static final int POPUP_NONE = 0;
   static final int POPUP_FROM = 1;
   static final int POPUP_TO   = 2;

   /**
    * Formatted display text recorded by the last setValue; commit compares against it to decide
    * whether to fire listeners, and it is null after construction and reset().
    */
   String                      strWas  = null;
   ArrayList<ActionListener>        al      = new ArrayList<ActionListener>();
   FromToTimeframe_data             data    = new FromToTimeframe_data();
   /**
    * Which popup was last opened; the click handlers use it to ignore repeat single clicks, and
    * closing a window does not change it.
    */
   int                         nPopupShown = POPUP_NONE;

   /**
    * Both are non-null exactly while a popup window exists, which is what isPopupVisible reports.
    */
   FromToTimeframe_popup            popup        = null;
   JWindow                     win          = null;
   private JPanel jPanel1;
   private JLabel lblCaption;
   private JTextField tfFrom;
   private JTextField tfTo;



   public void setCaption( String str )
   {
      lblCaption.setText(str);
   }

   public void setCaptionColor( Color color )
   {
      lblCaption.setForeground(color);
   }

   public String getCaption()
   {
      return lblCaption.getText();
   }

   /**
    * Acts as a toggle: if any window is open it is only closed, whatever nPopup asks for, so
    * clicking the other field while a popup is open closes it rather than switching. No popup
    * opens while the From field is disabled or the To field is not editable.
    */
   public void showPopup( int nPopup )
   {
      if( win != null )
      {
         win.setVisible(false);
         win.dispose();
         win = null;
         popup = null;
      }
      else if( !tfFrom.isEnabled() || !tfTo.isEditable() )
         return;
      else
      {
         switch( nPopup )
         {
            case POPUP_NONE:
               break;
            case POPUP_FROM:
               popup = new FromToTimeframe_popup(this, tfFrom);
               win = new JWindow( Locate.locateWindow(this) );
               win.getContentPane().add(popup, BorderLayout.CENTER);
               locate(win);
               win.setVisible(true);
               win.addWindowListener( new WindowAdapter()
                               {
                                  public void windowOpened( WindowEvent we )
                                  {
                                  }
                               } );
               break;
            case POPUP_TO:
               popup = new FromToTimeframe_popup(this, tfTo);
               win = new JWindow( Locate.locateWindow(this) );
               win.getContentPane().add(popup, BorderLayout.CENTER);
               locate(win);
               win.setVisible(true);
               win.addWindowListener( new WindowAdapter()
                               {
                                  public void windowOpened( WindowEvent we )
                                  {
                                  }
                               } );
               break;
         }
         // Recorded only on the opening path, including POPUP_NONE, which opens nothing but clears
         // the record.
         nPopupShown = nPopup;
      }
   }

   public JTextField getFromField()
   {
      return tfFrom;
   }

   public JTextField getToField()
   {
      return tfTo;
   }

   // Places the popup below the fields, shifted to stay inside the parent window
   void locate( JWindow win )
   {
      // The size is fixed here so the fit checks below can use the window's bounds.
      win.setSize(375, 250);
      Window   winParent   = Locate.locateWindow( tfTo );
      Point    pTF         = tfFrom.getLocationOnScreen();
      Point    pP          = winParent.getLocationOnScreen();
      // Coordinates are taken relative to the parent window, with y starting just under the
      // fields.
      int      x           = pTF.x - pP.x;
      int      y           = pTF.y - pP.y + tfTo.getHeight();
      Rectangle rectParent = winParent.getBounds();
      Rectangle rectWin    = win.getBounds();

      // Example with a parent of 800x600, fields at relative (600,400) and 20 high: x=600, y=420;
      // the right edge 975 exceeds 800, so x becomes 425; the bottom 670 exceeds 600, so y becomes
      // 420-270=150 and the popup sits right above the fields. A parent smaller than the popup
      // gets no shift.
      if( rectParent.width > rectWin.width )
      {
         int nRight = rectWin.width + x;
         if( nRight > rectParent.width )
            x -= nRight - rectParent.width;
      }
      if( rectParent.height > rectWin.height )
      {
         int nBottom = rectWin.height + y;
         if( nBottom > rectParent.height )
            y -= rectWin.height + tfFrom.getHeight();
      }
      win.setLocation(pP.x + x, pP.y + y);
   }


   public boolean isPopupVisible()
   {
      return( win != null );
   }


   public void setEnabled( boolean b )
   {
      tfFrom.setEnabled(b);
      tfTo.setEnabled(b);
   }

   /**
    * Enabled and editable state are read from the From field only, since the setters always change
    * both fields together.
    */
   public boolean isEnabled()
   {
      return tfFrom.isEnabled();
   }

   public void setEditable( boolean b )
   {
      tfFrom.setEditable(b);
      tfTo.setEditable(b);
   }

   public boolean isEditable()
   {
      return tfFrom.isEditable();
   }



   public FromToTimeframe()
   {
      initComponents();
   }

   public JTextField getFromTextField()
   {
      return tfFrom;
   }

   public JTextField getToTextField()
   {
      return tfTo;
   }

   /**
    * Has side effects: it reparses the fields and then reformats them through setValue, which also
    * updates strWas.
    */
   public String getValue()
   {
      String  str = getDateI();
      setValue(str);
      return str;
   }

   /**
    * Read from the last parsed data, not from the field text, so unparsed typing is not reflected
    * here.
    */
   public String getValueFrom()
   {
      String  str = "";
      if( data.tfFrom != null )
         str = data.tfFrom.getDisplayText();
      return str;
   }

   public String getValueTo()
   {
      String  str = "";
      if( data.tfTo != null )
         str = data.tfTo.getDisplayText();
      return str;
   }

   String getDateI()
   {
      String  str = null;

      // Each field is parsed separately and the data object then builds the combined display text.
      data.parseFrom( tfFrom.getText() );
      data.parseTo( tfTo.getText() );
      str = data.getDisplayText();

      return str;
   }

   public void setValue( String str )
   {
      setDateI(str);
      strWas = data.getDisplayText();
   }

   public void setValue( String strFrom, String strTo )
   {
      // The two halves are joined with a colon into the single string form that setDateI hands to
      // data.parse.
      setValue(strFrom+":"+strTo);
   }

   /**
    * Replaces the data object entirely and restores the placeholders, so the next commit compares
    * against null.
    */
   public void reset()
   {
      data = new FromToTimeframe_data();
      tfFrom.setText("From");
      tfTo.setText("To");
      strWas = null;
   }

   public void setDateI( String str )
   {
      data.parse(str);
      // A half the parse left null shows its placeholder text instead of formatted text.
      if( data.tfFrom == null )
         tfFrom.setText("From");
      else
         tfFrom.setText( data.tfFrom.getDisplayText() );

      if( data.tfTo == null )
         tfTo.setText("To");
      else
         tfTo.setText( data.tfTo.getDisplayText() );
   }

   public void addActionListener( ActionListener l )
   {
      al.add( l );
   }

   public void removeActionListener( ActionListener l )
   {
      al.remove( l );
   }

   public void fireActionPerformed()
   {
      // Every listener receives the same event, with this panel as source and "DateField" as
      // command.
      ActionEvent ae = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "DateField" );
      for( ActionListener l : al )
         l.actionPerformed( ae );
   }

   /**
    * The old value is saved first because getValue and setValue overwrite strWas before the
    * comparison. showPopup(POPUP_NONE) closes an open popup, or just clears nPopupShown if none is
    * open.
    */
   public void commit()
   {
      String strWasWas = strWas;
      setValue( getValue() );
      showPopup(POPUP_NONE);
      if( !NString.equals( strWas, strWasWas ) )
      {
         fireActionPerformed();
      }
   }

   public void setVerticalLayout( boolean b )
   {
      // Children are removed and re-added so the caption can move between sitting above the fields
      // and sitting to their left.
      removeAll();
      if( b )
      {
         setLayout( new BorderLayout() );
         add( lblCaption, BorderLayout.NORTH );
         add( jPanel1, BorderLayout.CENTER );
      }
      else
      {
         setLayout( new FlowLayout( FlowLayout.RIGHT, 0, 0 ) );
         add( lblCaption );
         add( jPanel1 );
      }
      // Forces the new layout to be applied at once rather than on the next repaint.
      invalidate();
      validate();
   }

   private void initComponents()
   {
      lblCaption = new JLabel();
      jPanel1 = new JPanel();
      tfFrom = new JTextField();
      tfTo = new JTextField();

      setOpaque(false);
      // Right-aligned with no gaps, matching the horizontal mode of setVerticalLayout.
      setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

      lblCaption.setText("Timeframe:  ");
      add(lblCaption);

      jPanel1.setOpaque(false);
      jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));

      tfFrom.setColumns(7);
      tfFrom.setText("from");
      tfFrom.addFocusListener(new FocusAdapter()
      {
         public void focusGained(FocusEvent evt)
         {
            tfFrom_gained(evt);
         }
         public void focusLost(FocusEvent evt)
         {
            tfFrom_lost(evt);
         }
      });
      tfFrom.addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent evt)
         {
            tfFrom_click(evt);
         }
      });
      tfFrom.addKeyListener(new KeyAdapter()
      {
         public void keyTyped(KeyEvent evt)
         {
            tfFrom_typed(evt);
         }
      });
      jPanel1.add(tfFrom);

      tfTo.setColumns(7);
      tfTo.setText("to");
      tfTo.addFocusListener(new FocusAdapter()
      {
         public void focusGained(FocusEvent evt)
         {
            tfTo_gained(evt);
         }
         public void focusLost(FocusEvent evt)
         {
            tfTo_lost(evt);
         }
      });
      tfTo.addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent evt)
         {
            tfTo_click(evt);
         }
      });
      tfTo.addKeyListener(new KeyAdapter()
      {
         public void keyTyped(KeyEvent evt)
         {
            tfTo_typed(evt);
         }
      });
      jPanel1.add(tfTo);

      add(jPanel1);
   }

    private void tfFrom_click(MouseEvent evt)
    {
       // A double-click clears the record so showPopup runs again; with a window open that closes
       // it, otherwise it opens one. A single click on a field whose popup is already recorded
       // does nothing.
       if( evt.getClickCount() == 2 )
          nPopupShown = POPUP_NONE;
       if( nPopupShown != POPUP_FROM )
          showPopup(POPUP_FROM);
    }

    private void tfFrom_gained(FocusEvent evt)
    {
       // Clearing the record on focus makes the first click in a newly focused field open its
       // popup.
       nPopupShown = POPUP_NONE;
       tfFrom.selectAll();
    }

    private void tfFrom_lost(FocusEvent evt)
    {
       // Temporary focus losses do not commit, so only a real move of focus elsewhere applies the
       // typed text.
       if( !evt.isTemporary() )
          commit();
    }

    private void tfFrom_typed(KeyEvent evt)
    {
       // Any keystroke closes the popup so typing goes straight into the field.
       showPopup(POPUP_NONE);
    }

    private void tfTo_gained(FocusEvent evt)
    {
       nPopupShown = POPUP_NONE;
       tfTo.selectAll();
    }

    private void tfTo_lost(FocusEvent evt)
    {
       if( !evt.isTemporary() )
          commit();
    }

    private void tfTo_typed(KeyEvent evt)
    {
       showPopup(POPUP_NONE);
    }

    private void tfTo_click(MouseEvent evt)
    {
       if( evt.getClickCount() == 2 )
          nPopupShown = POPUP_NONE;
       if( nPopupShown != POPUP_TO )
          showPopup(POPUP_TO);
    }

       /**
        * Demo dialog: the button prints the current value, and the listener prints it whenever a
        * commit changes it.
        */
       public static void main( String[] args )
       {
          JDialog frm = new JDialog();
          JButton btn = new JButton("Test");
          final FromToTimeframe tf = new FromToTimeframe();
          btn.addActionListener( new ActionListener()
                                 {
                                    public void actionPerformed( ActionEvent ae )
                                    {
                                       System.out.println(
                                          "Date: " + tf.getValue() );
                                    }
                                 }
                                 );
          tf.addActionListener( new ActionListener()
                                 {
                                    public void actionPerformed( ActionEvent ae )
                                    {
                                       System.out.println(
                                          "Action: " + tf.getValue() );
                                    }
                                 }
                                 );
          frm.getContentPane().add(tf, BorderLayout.SOUTH);
          frm.getContentPane().add(btn, BorderLayout.NORTH);
          frm.pack();
          frm.setVisible(true);
       }

    /**
     * Focus goes to the From field, so the panel itself is never the focus owner through this
     * call.
     */
    public void requestFocus()
    {
       tfFrom.requestFocus();
    }

    /**
     * The reference date is passed straight to the data object, which resolves the timeframe
     * against it.
     */
    public Date getStartDate( Date dateRef )
    {
       return data.getStartDate(dateRef);
    }

    public Date getEndDate( Date dateRef )
    {
       return data.getEndDate(dateRef);
    }

    /**
     * Builds the query text from the current parsed data, the given column name and the reference
     * date; the fields are not reparsed first, so call commit or getValue beforehand if the typed
     * text must count.
     */
    public String getQuery( Connection conn, String strField, Date dateRef )
    {
       return data.getQuery( conn,strField, dateRef );
    }
}
