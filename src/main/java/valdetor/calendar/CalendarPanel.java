/*
 * Swing panel that shows one calendar view at a time inside a scroll pane, switching between
 * month, week and single-day views. Every view it builds is given the same model and the same
 * selection model. The panel listens to its model and tracks a loading flag from the "Loading" and
 * "Loaded" commands, laying out the scroll area again when loading ends. fireActionListeners wraps
 * a calendar event, a command and coordinates in a CalendarActionEvent and passes it to each
 * registered listener. It can also print the content panel in landscape, scaled to the page width
 * and split across pages.
 */
package valdetor.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import valdetor.calendar.month.View;

public class CalendarPanel extends JPanel implements ActionListener {
    public static final String ACTION_OPEN="Open";
    public static final String ACTION_SELECT="Select";
    public static final String ACTION_SELECT_DAY="SelectDay";
    ICalendarModel model;
    IView view;
    /**
     * One selection object is shared by every view created here, so switching views keeps the same
     * selection state.
     */
    SelectionModel sel = new SelectionModel();
    
    /**
     * Only the setter and getter below touch this value within this class.
     */
    int nEventHeight=30;
    public void setEventHeight(int n){ nEventHeight=n;}
    public int getEventHieght(){return nEventHeight;}
    
    
    
    
    /** Creates the panel and shows the month view. */
    public CalendarPanel() {
        initComponents();
        viewMonth(true);
    }

    public SelectionModel getSelectionModel(){ return sel;}
    public void viewMonth(boolean bShowWeekend){
        // Clearing first keeps exactly one view in the content panel; the new view fills its
        // CENTER slot.
        pnlContent.removeAll();
        View v = new View(this);
        v.setShowWeekend(bShowWeekend);
        v.setModel(model);
        v.setSelectionModel(sel);
        view=v;
        pnlContent.add(v,BorderLayout.CENTER);
        // Invalidate then validate so the layout picks up the new child at once rather than on the
        // next layout pass.
        pnlContent.invalidate();
        pnlContent.validate();
        repaint();
    }
    boolean bLoading=false;
    public boolean isLoading(){ return bLoading;}
    public void actionPerformed(ActionEvent e){
        // Commands other than "Loading" and "Loaded" are ignored.
        if(e.getActionCommand().equals("Loading")) bLoading=true;
        if(e.getActionCommand().equals("Loaded")){
            bLoading=false;
            // Relayout of both the content panel and the scroll pane lets the viewport and
            // scrollbar reflect the content's size after loading.
            pnlContent.invalidate();
            pnlContent.validate();
            jScrollPane1.invalidate();
            jScrollPane1.validate();
            
            jScrollPane1.repaint();
        }

    }
    
    public void viewWeek(boolean bShowWeekend){
        pnlContent.removeAll();
        valdetor.calendar.day.View v = new valdetor.calendar.day.View(this);
        if(bShowWeekend){
            v.setMode( valdetor.calendar.day.View.MODE_FULL_WEEK );
        }
        else{
            v.setMode( valdetor.calendar.day.View.MODE_WORK_WEEK );
        }
        v.setModel(model);
        v.setSelectionModel(sel);
        view=v;
        pnlContent.add(v,BorderLayout.CENTER);
        pnlContent.invalidate();
        pnlContent.validate();
        repaint();
    }

    public void viewOneDay(boolean bShowHeader){
        pnlContent.removeAll();
        valdetor.calendar.day.View v = new valdetor.calendar.day.View(this);
        v.setShowHeader(bShowHeader);
        v.setMode( valdetor.calendar.day.View.MODE_ONE_DAY );
        v.setModel(model);
        // The one-day view is pointed at whatever day is currently selected in the shared
        // selection model.
        sel.setShowingDay(sel.getSelectedDay());
        sel.getSelectedDay();
        v.setSelectionModel(sel);
        view=v;
        pnlContent.add(v,BorderLayout.CENTER);
        pnlContent.invalidate();
        pnlContent.validate();
        repaint();
    }
    public void setModel(ICalendarModel cm){
        // The old model is detached first so it stops notifying this panel; cm must be non-null
        // because it is registered as the new source.
        if(model!=null) model.removeActionListener(this);
        model=cm;
        model.addActionListener(this);
        if(view!=null){
            view.setModel(cm);
        }
        invalidate();
        validate();
        repaint();
    }
    Vector<ActionListener> vListeners = new Vector<>();
    public void addActionListener(ActionListener l){
        vListeners.add(l);
    }
    public void removeActionListener(ActionListener l){
        vListeners.remove(l);
    }
    /**
     * Listeners are called synchronously in the order they were added, each receiving the same
     * event object with id 0.
     */
    public void fireActionListeners(ICalendarEvent evC, String strCommand, int nX, int nY){
        CalendarActionEvent ev = new CalendarActionEvent(this,0,strCommand);
        ev.setEvent(evC);
        ev.setX(nX);
        ev.setY(nY);
        for(ActionListener l:vListeners){l.actionPerformed(ev);}
    }
    
    
    
    
    
    /**
     * Uses the default page turned to landscape; printing happens only if the user confirms the
     * print dialog, and failures from the print job propagate to the caller.
     */
    public void printToPrinter()
                 throws Exception{
        PrinterJob job = PrinterJob.getPrinterJob();
	PageFormat landscape = job.defaultPage();
	landscape.setOrientation(PageFormat.LANDSCAPE);
	job.setPrintable(new Printable(), landscape);
	if ( job.printDialog() ) job.print();
    }
	
    /* The idea is that we know the height of a row and the footer */
    /* We use the height of the font that we are going to write in *
     * pixels to work out the number of rows that can fit on a    *
     * page.  We also use the height of the font to get the height*
     * of a row to print.                                         */
    public class Printable implements java.awt.print.Printable {
        public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
            Graphics2D g2 = (Graphics2D)g;
            g2.setColor(Color.black);
            Dimension dimension = pnlContent.getSize();
            double compWidth = dimension.width ;
            double compHeight = dimension.height ;

            // Font height sets both the reserved page-number strip and the row height used to size
            // each page slice.
            int fontHeight=g2.getFontMetrics().getHeight();
            int fontDesent=g2.getFontMetrics().getDescent();
            
            //leave room for page number
            double pageHeight = pageFormat.getImageableHeight()-fontHeight;
            double pageWidth = pageFormat.getImageableWidth();
            double scale = 1;
            // Content is only ever scaled down to fit the page width, never enlarged.
            if (compWidth > pageWidth) {
                scale =  pageWidth / compWidth;
            }

            double headerHeightOnPage=1;
            double rowHeightOnPage= fontHeight * scale;
            // Example: imageable area 720x540, font height 12, component 1440x2000 gives scale
            // 0.5, pageHeight 528, row height 6 and (528-1)/6 = 87 rows, so each page holds a
            // 522-unit slice.
            int noRowsOnPage=(int)((pageHeight-headerHeightOnPage)/rowHeightOnPage);
            double pageHightForTextArea = noRowsOnPage*rowHeightOnPage;
            
            // Continuing the example: ceil(2000*0.5/522) = ceil(1.92) = 2 pages, so pageIndex 2
            // returns NO_SUCH_PAGE and printing stops.
            int totalNumPages = (int)Math.ceil(compHeight*scale/pageHightForTextArea);
            if (pageIndex >= totalNumPages) {
                return Printable.NO_SUCH_PAGE;
            }

            g2.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
            // The baseline sits in the strip reserved below the content area, with the descent
            // subtracted so the text stays inside it.
            g2.drawString("Page " + (pageIndex + 1),(int)pageWidth/2-35,(int)(pageHeight+fontHeight-fontDesent));//bottom center

            /*print border*/
            g2.drawRect(0,0,(int)Math.ceil(pageWidth)-1,(int)Math.ceil(headerHeightOnPage)-2);

            g2.translate(0f,headerHeightOnPage);
            // Shifting up by pageIndex slices makes the part of the content belonging to this page
            // land in the printable area.
            g2.translate(0f,-pageIndex*pageHightForTextArea);

            // clip to the area available for this page
            g2.setClip(0,(int)(pageHightForTextArea*pageIndex),(int)Math.ceil(compWidth),
                    (int)Math.ceil(pageHightForTextArea));
                        
            g2.scale(scale,scale);
            pnlContent.paint(g2);
            // These calls reverse the earlier scale and translations.
            g2.scale(1/scale,1/scale);
            g2.translate(0f,pageIndex*pageHightForTextArea);
            g2.translate(0f,-headerHeightOnPage);
            g2.setClip(0,0,(int)Math.ceil(compWidth),(int)Math.ceil(headerHeightOnPage));
            g2.scale(scale,scale);

            return Printable.PAGE_EXISTS;
        }
            
    }

    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        pnlContent = new JPanel();

        setLayout(new BorderLayout());

        // Only vertical scrolling is offered.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        pnlContent.setLayout(new BorderLayout());

        // The content panel is the scroll pane's view, and the views are placed inside it.
        jScrollPane1.setViewportView(pnlContent);

        add(jScrollPane1, BorderLayout.CENTER);

    }
    
    
    private JScrollPane jScrollPane1;
    private JPanel pnlContent;
    
}
