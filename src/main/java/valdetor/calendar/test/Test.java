/*
 * Builds a demo window that shows a CalendarPanel filled from a SimpleModel holding two sample
 * events, with a column of radio buttons on the right that switch the panel's view. The
 * constructor lays out the components first, then adds the events and gives the model to the
 * panel. Any exception from that step is printed, and the window still opens. Each radio button's
 * listener calls update, which reads the selected button and calls the matching view method on the
 * panel.
 */
package valdetor.calendar.test;

import java.awt.EventQueue;

import valdetor.calendar.CalendarPanel;
import valdetor.calendar.SimpleModel;

public class Test extends javax.swing.JFrame {

    /**
     * Created during field initialization, before the constructor body runs, so the model exists
     * when the events are added.
     */
    SimpleModel sm = new SimpleModel();
    private javax.swing.ButtonGroup bg;
    private CalendarPanel cp;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JRadioButton rbDay;
    private javax.swing.JRadioButton rbFullMonth;
    private javax.swing.JRadioButton rbFullWeek;
    private javax.swing.JRadioButton rbMonthWorkDays;
    private javax.swing.JRadioButton rbWorkWeek;

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Swing components should be built and shown on the event dispatch thread, so invokeLater
        // queues the construction there.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new Test().setVisible(true);
            }

        });
    }

    /** Creates new form Test */
    public Test() {
        // Must run first because it creates cp; calling setModel before it would hit a null field.
        initComponents();
        // Runs after the pack call at the end of initComponents, so this fixed 640 by 480 size
        // replaces the packed size.
        setSize(640, 480);
        try {
            // Each event is one string of key=value pairs separated by semicolons; this
            // constructor relies only on addSimpleEvent accepting it or throwing.
            sm.addSimpleEvent("DateTime=2012/08/09 10:00; EventText=PO#235423; EventDetail=ABC Construction; ToolTip=Canceled");
            sm.addSimpleEvent("DateTime=2012/08/09 10:00; EventText=25400 - Big Job Name; EventDetail=Quoted, JOHN; Background=255");
            // Reached only if both adds succeed; if either throws, the panel is never given this
            // model.
            cp.setModel(sm);
        } catch (Exception ex) {
            System.out.println("ERR: " + ex);
            ex.printStackTrace();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Putting all five buttons in one group makes their selection exclusive, so update sees at
        // most one selected button.
        bg = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        rbFullMonth = new javax.swing.JRadioButton();
        rbMonthWorkDays = new javax.swing.JRadioButton();
        rbFullWeek = new javax.swing.JRadioButton();
        rbWorkWeek = new javax.swing.JRadioButton();
        rbDay = new javax.swing.JRadioButton();
        cp = new valdetor.calendar.CalendarPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(204, 255, 255));

        // Transparent so jPanel1's light cyan background shows through; each button is made
        // non-opaque for the same reason.
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        bg.add(rbFullMonth);
        rbFullMonth.setText("Full Month");
        rbFullMonth.setOpaque(false);
        rbFullMonth.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                update(evt);
            }
        });
        jPanel2.add(rbFullMonth);

        bg.add(rbMonthWorkDays);
        rbMonthWorkDays.setText("Month Work Days");
        rbMonthWorkDays.setOpaque(false);
        rbMonthWorkDays.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                update(evt);
            }
        });
        jPanel2.add(rbMonthWorkDays);

        bg.add(rbFullWeek);
        rbFullWeek.setText("Full Week");
        rbFullWeek.setOpaque(false);
        rbFullWeek.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                update(evt);
            }
        });
        jPanel2.add(rbFullWeek);

        bg.add(rbWorkWeek);
        rbWorkWeek.setText("Work Week");
        rbWorkWeek.setOpaque(false);
        rbWorkWeek.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                update(evt);
            }
        });
        jPanel2.add(rbWorkWeek);

        bg.add(rbDay);
        rbDay.setText("Day");
        rbDay.setOpaque(false);
        rbDay.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                update(evt);
            }
        });
        jPanel2.add(rbDay);

        jPanel1.add(jPanel2);

        // LINE_END places the button column on the trailing side, and the calendar in CENTER takes
        // the remaining space.
        getContentPane().add(jPanel1, java.awt.BorderLayout.LINE_END);
        getContentPane().add(cp, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * The event is ignored and the view is chosen from the selected button. Full Month passes true
     * and Month Work Days passes false, and the two week buttons do the same. No button is
     * selected at startup, so the panel keeps its starting view until one is clicked.
     */
    private void update(java.awt.event.ActionEvent evt) {
        if (rbFullMonth.isSelected()) {
            cp.viewMonth(true);
        } else if (rbMonthWorkDays.isSelected()) {
            cp.viewMonth(false);
        } else if (rbFullWeek.isSelected()) {
            cp.viewWeek(true);
        } else if (rbWorkWeek.isSelected()) {
            cp.viewWeek(false);
        } else if (rbDay.isSelected()) {
            cp.viewOneDay(true);
        }
    }
}
