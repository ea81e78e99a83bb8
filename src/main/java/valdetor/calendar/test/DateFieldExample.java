/*
 * Opens a frame with a DateField set to the current date and time, and prints the field's value to
 * standard output each time the field fires an action. Closing the frame ends the program.
 */
package valdetor.calendar.test;

import java.awt.EventQueue;
import java.util.Date;

import valdetor.calendar.DateField;

/**
 * A DateField set to now, printing its value on each of its actions.
 */
public class DateFieldExample extends javax.swing.JFrame {

    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new DateFieldExample().setVisible(true);
            }

        });
    }

    public DateFieldExample() {
        final DateField df = new DateField();
        df.setValue(new Date());
        df.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                System.out.println("Date: " + df.getValue());
            }
        });
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        getContentPane().add(df, java.awt.BorderLayout.NORTH);
        setSize(400, 300);
    }
}
