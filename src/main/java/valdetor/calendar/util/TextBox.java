/*
 * Draws a rectangle with optional fill, border and one line of text placed by horizontal and
 * vertical justification, and can cross the box out with two diagonals. Setting a color to null
 * skips that layer. The font is built lazily from name, style and size, and it is rebuilt after
 * the style or size changes. Hit testing and the reported sizes come from the rectangle fixed at
 * construction.
 */
package valdetor.calendar.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class TextBox implements IDrawObject {

    /**
     * Horizontal and vertical justification share the values -1, 0 and 1, so JUST_LEFT equals
     * JUST_TOP and JUST_RIGHT equals JUST_BOTTOM.
     */
    public static final int JUST_LEFT = -1;
    public static final int JUST_RIGHT = 1;
    public static final int JUST_CENTER = 0;
    public static final int JUST_TOP = -1;
    public static final int JUST_BOTTOM = 1;
    Rectangle rect;
    int nFontSize = 12;
    int nFontStyle = Font.PLAIN;
    String strFont = "Tahoma";
    /**
     * Cached font; null means getFont must rebuild it from the three font fields.
     */
    Font font;
    Color colorBackground = Color.lightGray;
    Color colorBorder = Color.black;
    Color colorForeground = Color.black;
    /**
     * A null text skips drawing the string.
     */
    String strText = "text";
    int nHJust = JUST_CENTER;
    int nVJust = JUST_CENTER;
    Object o;
    boolean bXOut = false;

    public TextBox(int nX, int nY, int nWidth, int nHeight) {
        rect = new Rectangle(nX, nY, nWidth, nHeight);
    }

    public Font getFont() {
        if (font == null) {
            font = new Font(strFont, nFontStyle, nFontSize);
        }
        return font;
    }

    public void setText(String str) {
        strText = str;
    }

    public void setFontStyle(int n) {
        nFontStyle = n;
        font = null;
    }

    public void setFontSize(int n) {
        nFontSize = n;
        font = null;
    }

    public void setBackground(Color c) {
        colorBackground = c;
    }

    public void setBorderColor(Color c) {
        colorBorder = c;
    }

    public void setForeground(Color c) {
        colorForeground = c;
    }

    public Object getUserObject() {
        return o;
    }

    public void setUserObject(Object o) {
        this.o = o;
    }

    @Override
    public void draw(Graphics gC) {
        if (colorBackground != null) {
            gC.setColor(colorBackground);
            gC.fillRect(rect.x, rect.y, rect.width, rect.height);
        }
        if (colorBorder != null) {
            gC.setColor(colorBorder);
            // drawRect covers width + 1 pixels, so subtracting one keeps the border inside the
            // filled area.
            gC.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        }
        if (colorForeground != null && strText != null) {
            gC.setColor(colorForeground);
            gC.setFont(getFont());

            // Measured after setFont so the bounds match the font used to draw.
            Rectangle2D rS = gC.getFontMetrics().getStringBounds(strText, gC);
            int nX = 0;
            int nY = 0;

            switch (nHJust) {
                case JUST_LEFT:
                    // Left justification leaves a fixed 4-pixel margin, while right justification
                    // uses none.
                    nX = 4;
                    break;
                case JUST_CENTER:
                    // Example: box width 100 and text width 40 give nX 30; text wider than the box
                    // gives a negative nX, so the text starts left of the box.
                    nX = (int) ((rect.width - rS.getWidth()) / 2.0);
                    break;
                case JUST_RIGHT:
                    nX = (int) (rect.width - rS.getWidth());
                    break;
                // Any other value leaves the offset at 0, so the text starts at the box edge.
                default:
                    break;
            }
            switch (nVJust) {
                case JUST_TOP:
                    // drawString takes a baseline y, so offsetting by the ascent puts the tops of
                    // the glyphs at the top of the box.
                    nY = gC.getFontMetrics().getAscent();
                    break;
                case JUST_CENTER:
                    // Example: height 20, string height 15 and ascent 12 give (20 - 15) / 2 = 2.5,
                    // truncated to 2, plus 12 for a baseline at 14.
                    nY = (int) ((rect.height - rS.getHeight()) / 2.0) + gC.getFontMetrics().getAscent();
                    break;
                case JUST_BOTTOM:
                    // The baseline sits on the bottom edge, so descenders fall below the box.
                    nY = rect.height;
                    break;
                default:
                    break;
            }

            gC.drawString(strText, rect.x + nX, rect.y + nY);

        }
        // The cross is drawn last so it lies over the text, and its lines reach x + width, one
        // pixel past the border's right edge.
        if (bXOut) {
            gC.setColor(Color.darkGray);
            gC.drawLine(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
            gC.drawLine(rect.x + rect.width, rect.y, rect.x, rect.y + rect.height);
        }
    }

    public void setXOut(boolean b) {
        bXOut = b;
    }

    public void setHJustification(int n) {
        nHJust = n;
    }

    public void setVJustification(int n) {
        nVJust = n;
    }

    /**
     * Both sizes come from the construction rectangle, which no method here changes.
     */
    public int getHeight() {
        return rect.height;
    }

    public int getWidth() {
        return rect.width;
    }

    public int getFontSize() {
        return nFontSize;
    }

    @Override
    public boolean contains(Point pt) {
        return rect.contains(pt);
    }
}
