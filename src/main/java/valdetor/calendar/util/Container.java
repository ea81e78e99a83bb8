/*
 * Keeps an ordered list of drawable objects, paints them in insertion order with antialiasing, and
 * finds the object under a point for hit testing. Objects added later are painted on top, so
 * lookups search from the end and return the topmost one.
 */
package valdetor.calendar.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;

public class Container {

    ArrayList<IDrawObject> al;

    public Container() {
        al = new ArrayList<IDrawObject>();
    }

    public void add(IDrawObject ido) {
        al.add(ido);
    }

    public void paint(Graphics g) {

        // The cast assumes a Graphics2D, which Swing supplies to paint calls; the antialiasing
        // hint stays set on g after paint returns.
        Graphics2D g2d = ((Graphics2D) g);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        for (IDrawObject ido : al)
            ido.draw(g);

    }

    public void removeAll() {
        al.clear();
    }

    /**
     * Returns null when the list is empty or no object contains pt.
     */
    public IDrawObject getDrawObjectAt(Point pt) {
        IDrawObject idoReturn = null;
        for (int nIndex = al.size() - 1; nIndex >= 0; nIndex--) {
            IDrawObject ido = al.get(nIndex);
            if (ido.contains(pt)) {
                idoReturn = ido;
                break;
            }
        }
        return idoReturn;
    }

    public Object getUserObjectAt(Point pt) {
        IDrawObject idoReturn = getDrawObjectAt(pt);
        return idoReturn == null ? null : idoReturn.getUserObject();
    }

}
