/*
 * A shape that paints itself, reports whether a point falls inside it, and carries an attached
 * object for lookups.
 */
package valdetor.calendar.util;

import java.awt.Graphics;
import java.awt.Point;

public interface IDrawObject {

    public void draw(Graphics g);

    public boolean contains(Point pt);
    
    public Object getUserObject();

}
