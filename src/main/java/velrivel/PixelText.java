package velrivel;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text is drawn with the device font, and the caller's anchor goes straight to drawString.
 */
final class PixelText {

    // the system's small font fits the board's text slots; fontsize and fontcol are not used
    static void drawPixelString(Graphics g, String text, int x, int y, int anchor, int fontsize, int fontcol) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(text, x, y, anchor);
    }
}
