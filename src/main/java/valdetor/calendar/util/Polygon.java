/*
 * Base for filled shapes whose outline a subclass gives as points in unit coordinates from 0 to 1.
 * The constructor scales and translates these points once into the given box. Drawing fills the
 * computed outline, while hit testing uses the whole bounding rectangle rather than the exact
 * shape.
 */
package valdetor.calendar.util;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class Polygon implements IDrawObject {

    int[] anPointsX;
    int[] anPointsY;
    Rectangle rect;
    Object o;

    public Polygon(int nX, int nY, int nWidth, int nHeight) {
        rect = new Rectangle(nX, nY, nWidth, nHeight);
        // The abstract getters are called here, before any subclass constructor body runs, so they
        // must return data that needs no subclass instance state, as the static arrays in the
        // arrow classes do.
        anPointsX = move(nX, getMoveablePointsX(), nWidth);
        anPointsY = move(nY, getMoveablePointsY(), nHeight);
    }

    protected abstract double[] getMoveablePointsX();

    protected abstract double[] getMoveablePointsY();

    @Override
    public void draw(Graphics gC) {
        gC.fillPolygon(anPointsX, anPointsY, anPointsX.length);
    }

    @Override
    public boolean contains(Point pt) {
        return rect.contains(pt);
    }

    public Object getUserObject() {
        return o;
    }

    public void setUserObject(Object o) {
        this.o = o;
    }
    
    /**
     * Maps each fraction to fraction * nExpand + nTranslate, truncated toward zero; for example,
     * 0.5 with nY 10 and height 15 gives (int) 17.5 = 17.
     */
    protected int[] move(int nTranslate, double[] ad, int nExpand) {
        int[] n = new int[ad.length];
        for (int nIndex = 0; nIndex < ad.length; nIndex++) {
            n[nIndex] = (int) (ad[nIndex] * nExpand + nTranslate);
        }
        return n;
    }
}
