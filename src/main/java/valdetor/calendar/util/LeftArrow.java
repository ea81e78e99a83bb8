/*
 * A filled triangle pointing left, with its corners given as fractions of the bounding box that
 * Polygon scales into place.
 */
package valdetor.calendar.util;

public class LeftArrow extends Polygon {

    /**
     * The tip is at x 0.0 and mid-height, and the last point repeats the first to close the
     * outline.
     */
    static final double[] adArrowX = new double[]{
        0.0, 1.0, 1.0, 0.0
    };
    static final double[] adArrowY = new double[]{
        0.5, 0.0, 1.0, 0.5
    };

    public LeftArrow(int nX, int nY, int nWidth, int nHeight) {
        super(nX, nY, nWidth, nHeight);
    }

    protected double[] getMoveablePointsX() {
        return adArrowX;
    }

    protected double[] getMoveablePointsY() {
        return adArrowY;
    }
}
