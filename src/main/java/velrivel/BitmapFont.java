/*
 * Draws text from bitmap font strips: each colour is one image holding every glyph side by side. A
 * glyph is shown by clipping the Graphics to that glyph's cell and drawing the whole strip shifted
 * left by the glyph's offset. The width tables per size are fixed data. loadAssets turns them into
 * offset tables and loads the strips, so it must run before drawText; charWidth and stringWidth
 * need only the width tables. drawText uses stringWidth to resolve the anchor, then walks the
 * string advancing a pen by each character's width, and finally resets the clip.
 */
package velrivel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {


    /**
     * Start x of each glyph inside its strip, one table per size, built by loadAssets as running
     * sums of the matching width table. These stay null until loadAssets runs, and drawText reads
     * them for every printable glyph.
     */
    private static short[]
            asciiOffsets10, asciiOffsets12, asciiOffsets14, asciiOffsets16,
            digitOffsets18, digitOffsets20, digitOffsets22, digitOffsets24, digitOffsets25;
    /**
     * Glyph strips by colour. loadAssets allocates six slots per array but fills only slot 2, and
     * slot 2 is the only one drawText reads.
     */
    private static Image[]
            redShadowImages, whiteImages, redImages, greenImages, silverImages;
    /**
     * Pen advance for a space at every size; no glyph is drawn for it.
     */
    private static int spaceWidth = 4;
    /**
     * Pen advance for a tab at every size; like the space, it only moves the pen.
     */
    private static int tabWidth = 8;

    /**
     * Builds every offset table first, then loads the colour strips. Each colour's loading sits in
     * its own try, so a failed image load leaves that colour's slot 2 null while the other colours
     * still load. Failures are only printed, never rethrown.
     */
    public static void loadAssets() {
        // Each offset table gets the same length as its width table, so a glyph index means the
        // same glyph in both.
        asciiOffsets10 = new short[asciiWidth10.length];
        asciiOffsets12 = new short[asciiWidth12.length];
        asciiOffsets14 = new short[asciiWidth14.length];
        asciiOffsets16 = new short[asciiWidth16.length];
        digitOffsets18 = new short[digitWidth18.length];
        digitOffsets20 = new short[digitWidth20.length];
        digitOffsets22 = new short[digitWidth22.length];
        digitOffsets24 = new short[digitWidth24.length];
        digitOffsets25 = new short[digitWidth25.length];

        // Glyph 0 starts at the strip's left edge. Each later offset is the previous offset plus
        // the previous glyph's width, so for asciiWidth10 (3, 5, 7, 6, ...) the offsets come out
        // as 0, 3, 8, 15, 21.
        asciiOffsets10[0] = 0;
        asciiOffsets12[0] = 0;
        asciiOffsets14[0] = 0;
        asciiOffsets16[0] = 0;
        digitOffsets18[0] = 0;
        digitOffsets20[0] = 0;
        digitOffsets22[0] = 0;
        digitOffsets24[0] = 0;
        digitOffsets25[0] = 0;
        try {
            for (int f = 1; f < asciiWidth10.length; ++f) {
                // Offsets are kept as short, which wraps above 32767, but each of these tables
                // sums to only a few hundred pixels.
                asciiOffsets10[f] = (short) (asciiOffsets10[f - 1] + asciiWidth10[f - 1]);
            }
            for (int f = 1; f < asciiWidth12.length; ++f) {
                asciiOffsets12[f] = (short) (asciiOffsets12[f - 1] + asciiWidth12[f - 1]);
            }
            for (int f = 1; f < asciiWidth14.length; ++f) {
                asciiOffsets14[f] = (short) (asciiOffsets14[f - 1] + asciiWidth14[f - 1]);
            }
            for (int f = 1; f < asciiWidth16.length; ++f) {
                asciiOffsets16[f] = (short) (asciiOffsets16[f - 1] + asciiWidth16[f - 1]);
            }
            for (int f = 1; f < digitWidth18.length; ++f) {
                digitOffsets18[f] = (short) (digitOffsets18[f - 1] + digitWidth18[f - 1]);
            }
            for (int f = 1; f < digitWidth20.length; ++f) {
                digitOffsets20[f] = (short) (digitOffsets20[f - 1] + digitWidth20[f - 1]);
            }
            for (int f = 1; f < digitWidth22.length; ++f) {
                digitOffsets22[f] = (short) (digitOffsets22[f - 1] + digitWidth22[f - 1]);
            }
            for (int f = 1; f < digitWidth24.length; ++f) {
                digitOffsets24[f] = (short) (digitOffsets24[f - 1] + digitWidth24[f - 1]);
            }
            for (int f = 1; f < digitWidth25.length; ++f) {
                digitOffsets25[f] = (short) (digitOffsets25[f - 1] + digitWidth25[f - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Red and red-shadow share one try, so if the red strip fails to load, the shadow
            // strip is not attempted either.
            redImages = new Image[6];
            redShadowImages = new Image[6];
            redImages[2] = Image.createImage("/r1.png");
            redShadowImages[2] = Image.createImage("/_r1.png");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            whiteImages = new Image[6];
            whiteImages[2] = Image.createImage("/w1.png");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            greenImages = new Image[6];
            greenImages[2] = Image.createImage("/g1.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            silverImages = new Image[6];
            silverImages[2] = Image.createImage("/s1.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the pen advance for one character. Codes 33 to 126 look up the table for the size,
     * space and tab use the fixed widths, and anything else gives 0. A printable character with a
     * size missing from the switch also gives 0. The ASCII tables are indexed from '!' (33) and
     * the digit tables from '0' (48). For example, '1' at size 10 reads asciiWidth10[16], which is
     * 4.
     */
    static int charWidth(char ch, int fontsize) {
        if (ch > ' ' && ch < 127) {
            switch (fontsize) {
                case 9:
                    // size 9 has no width table: it takes size 10's
                case 10:
                    return asciiWidth10[ch - 33];
                case 12:
                    return asciiWidth12[ch - 33];
                case 14:
                    return asciiWidth14[ch - 33];
                case 16:
                    return asciiWidth16[ch - 33];
                case 18:
                    return digitWidth18[ch - 48];
                case 20:
                    return digitWidth20[ch - 48];
                case 22:
                    return digitWidth22[ch - 48];
                case 24:
                    return digitWidth24[ch - 48];
                case 25:
                    return digitWidth25[ch - 48];
            }
        } else if (ch == ' ') {
            return spaceWidth;
        } else if (ch == '\t') {
            return tabWidth;
        }
        return 0;
    }

    /**
     * Sums charWidth over every character, so unknown characters add nothing and an empty string
     * gives 0. For "12" at size 10 the result is 4 + 6 = 10.
     */
    static int stringWidth(String text, int fontsize) {
        int width = 0;
        int length = text.length();
        for (int v = 0; v < length; ++v) {
            width += charWidth(text.charAt(v), fontsize);
        }
        return width;
    }

    /**
     * Moves (x, y) by the anchor to the text's top-left corner, then clips and draws each
     * printable glyph in the colour that fontcol selects for that size. The horizontal flags are
     * tested in the order LEFT, RIGHT, HCENTER, and the vertical ones in the order TOP, BOTTOM,
     * VCENTER. The first flag set wins, and with none set the coordinate is used as given.
     */
    static void drawText(Graphics g, String text, int x, int y, int anchor, int fontsize, int fontcol) {
        int xa = 0;
        int ya = 0;
        if ((anchor & Graphics.LEFT) != 0) {
            xa = 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            xa = 2;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            xa = 3;
        }
        if ((anchor & Graphics.TOP) != 0) {
            ya = 1;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            ya = 2;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            ya = 3;
        }
        // RIGHT subtracts the full string width and HCENTER half of it with integer division. "12"
        // at size 10 is 10 wide, so x moves left by 10 for RIGHT or by 5 for HCENTER.
        switch (xa) {
            case 1:
                break;
            case 2:
                x = x - stringWidth(text, fontsize);
                break;
            case 3:
                x = x - stringWidth(text, fontsize) / 2;
                break;
            default:
                break;
        }
        // Vertical anchoring uses fontsize as the line height: at size 16, BOTTOM raises y by 16
        // and VCENTER raises it by 8.
        switch (ya) {
            case 1:
                break;
            case 2:
                y = y - fontsize;
                break;
            case 3:
                y = y - fontsize / 2;
                break;
            default:
                break;
        }


        // xPos is the pen. It advances by each character's width whether or not a glyph was
        // actually drawn, so layout matches stringWidth.
        int xPos = x;
        char ch;

        int length = text.length();

        for (int count = 0; count < length; ++count) {
            ch = text.charAt(count);
            // Only codes 33 to 126 go through the per-size glyph code. Space, tab and every other
            // character just move the pen by their charWidth value.
            if (ch > ' ' && ch < 127) {
                switch (fontsize) {
                    case 9:
                        // size 9 has no width table or image: it takes size 10's
                    case 10:
                        // Clipping to the glyph cell and drawing the strip at xPos minus the
                        // glyph's offset shows exactly one glyph. For '#' at size 10 the offset is
                        // 8 and the width is 7, so strip columns 8 to 14 land on xPos to xPos+6.
                        // At this size fontcol 3 picks white and 4 picks silver; any other value
                        // draws nothing but still advances the pen.
                        if (fontcol == 3) {
                            g.setClip(xPos, y, asciiWidth10[ch - 33], fontsize);
                            g.drawImage(whiteImages[2], xPos - asciiOffsets10[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 4) {
                            g.setClip(xPos, y, asciiWidth10[ch - 33], fontsize);
                            g.drawImage(silverImages[2], xPos - asciiOffsets10[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += asciiWidth10[ch - 33];
                        break;
                    // Size 12 also accepts fontcol 2, which picks the green strip, in addition to
                    // white (3) and silver (4).
                    case 12:
                        if (fontcol == 3) {
                            g.setClip(xPos, y, asciiWidth12[ch - 33], fontsize);
                            g.drawImage(whiteImages[2], xPos - asciiOffsets12[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, asciiWidth12[ch - 33], fontsize);
                            g.drawImage(greenImages[2], xPos - asciiOffsets12[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 4) {
                            g.setClip(xPos, y, asciiWidth12[ch - 33], fontsize);
                            g.drawImage(silverImages[2], xPos - asciiOffsets12[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += asciiWidth12[ch - 33];
                        break;
                    // Sizes 14 and 16 accept only white (3) and silver (4), each with its own
                    // width and offset tables.
                    case 14:
                        if (fontcol == 3) {
                            g.setClip(xPos, y, asciiWidth14[ch - 33], fontsize);
                            g.drawImage(whiteImages[2], xPos - asciiOffsets14[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 4) {
                            g.setClip(xPos, y, asciiWidth14[ch - 33], fontsize);
                            g.drawImage(silverImages[2], xPos - asciiOffsets14[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += asciiWidth14[ch - 33];
                        break;
                    case 16:
                        if (fontcol == 3) {
                            g.setClip(xPos, y, asciiWidth16[ch - 33], fontsize);
                            g.drawImage(whiteImages[2], xPos - asciiOffsets16[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 4) {
                            g.setClip(xPos, y, asciiWidth16[ch - 33], fontsize);
                            g.drawImage(silverImages[2], xPos - asciiOffsets16[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += asciiWidth16[ch - 33];
                        break;
                    // The digit-table sizes draw from the red, green and red-shadow strips:
                    // fontcol 1 is red, 2 is green and 3 is the shadow strip. At size 18 the clip
                    // height equals fontsize.
                    case 18:
                        if (fontcol == 1) {
                            g.setClip(xPos, y, digitWidth18[ch - 48], fontsize);
                            g.drawImage(redImages[2], xPos - digitOffsets18[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, digitWidth18[ch - 48], fontsize);
                            g.drawImage(greenImages[2], xPos - digitOffsets18[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 3) {
                            g.setClip(xPos, y, digitWidth18[ch - 48], fontsize);
                            g.drawImage(redShadowImages[2], xPos - digitOffsets18[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += digitWidth18[ch - 48];
                        break;
                    // From size 20 upward the clip height is a fixed 14 instead of fontsize. Size
                    // 20 accepts only fontcol 1 and 2.
                    case 20:
                        if (fontcol == 1) {
                            g.setClip(xPos, y, digitWidth20[ch - 48], 14);
                            g.drawImage(redImages[2], xPos - digitOffsets20[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, digitWidth20[ch - 48], 14);
                            g.drawImage(greenImages[2], xPos - digitOffsets20[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += digitWidth20[ch - 48];
                        break;
                    // Size 22 accepts fontcol 1, 2 and 3, all clipped 14 high.
                    case 22:
                        if (fontcol == 1) {
                            g.setClip(xPos, y, digitWidth22[ch - 48], 14);
                            g.drawImage(redImages[2], xPos - digitOffsets22[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, digitWidth22[ch - 48], 14);
                            g.drawImage(greenImages[2], xPos - digitOffsets22[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 3) {
                            g.setClip(xPos, y, digitWidth22[ch - 48], 14);
                            g.drawImage(redShadowImages[2], xPos - digitOffsets22[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += digitWidth22[ch - 48];
                        break;
                    case 24:
                        if (fontcol == 1) {
                            g.setClip(xPos, y, digitWidth24[ch - 48], 14);
                            g.drawImage(redImages[2], xPos - digitOffsets24[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, digitWidth24[ch - 48], 14);
                            g.drawImage(greenImages[2], xPos - digitOffsets24[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 3) {
                            // At size 24 the shadow strip is clipped 18 high, while red and green
                            // use 14.
                            g.setClip(xPos, y, digitWidth24[ch - 48], 18);
                            g.drawImage(redShadowImages[2], xPos - digitOffsets24[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += digitWidth24[ch - 48];
                        break;
                    // Size 25 advances the pen by its own table, and for fontcol 5 it also sets
                    // the clip to the glyph cell.
                    case 25:
                        if (fontcol == 5) {
                            g.setClip(xPos, y, digitWidth25[ch - 48], 14);
                        }
                        xPos += digitWidth25[ch - 48];
                        break;
                }
            } else {
                // For example, a tab here adds 8 to the pen and a newline adds 0.
                xPos += charWidth(ch, fontsize);
            }
        }
        // Sets the clip to a fixed 360 by 640 area at the origin, replacing whatever clip the
        // caller had before drawText.
        g.setClip(0, 0, 360, 640);

    }

    /**
     * Size 25 widths, indexed by character code minus 48. Its 11 entries cover '0' through ':'.
     */
    private static byte[] digitWidth25 = new byte[]{
            11,
            9,
            10,
            10,
            9,
            10,
            9,
            10,
            10,
            10,
            4
    };
    /**
     * Size 24 widths, indexed by code minus 48. The 43 entries cover '0' through 'Z', as do the
     * tables for sizes 22, 20 and 18.
     */
    private static byte[] digitWidth24 = new byte[]{
            13,
            7,
            12,
            11,
            12,
            11,
            11,
            12,
            11,
            12,
            5,
            4,
            9,
            11,
            8,
            8,
            13,
            14,
            13,
            13,
            14,
            12,
            11,
            14,
            14,
            4,
            11,
            13,
            11,
            15,
            14,
            14,
            12,
            14,
            13,
            11,
            11,
            12,
            14,
            17,
            13,
            11,
            11
    };
    private static byte[] digitWidth22 = new byte[]{
            8,
            4,
            8,
            7,
            7,
            7,
            7,
            8,
            7,
            7,
            3,
            3,
            6,
            6,
            5,
            5,
            8,
            9,
            8,
            8,
            9,
            8,
            7,
            8,
            9,
            3,
            6,
            8,
            7,
            10,
            9,
            8,
            8,
            9,
            8,
            6,
            8,
            7,
            8,
            11,
            8,
            7,
            7
    };
    private static byte[] digitWidth20 = new byte[]{
            8,
            7,
            10,
            8,
            9,
            8,
            8,
            9,
            9,
            8,
            3,
            4,
            7,
            8,
            7,
            6,
            11,
            10,
            9,
            9,
            8,
            8,
            9,
            10,
            9,
            4,
            7,
            10,
            7,
            10,
            9,
            9,
            8,
            9,
            9,
            8,
            8,
            9,
            10,
            11,
            11,
            10,
            8
    };
    private static byte[] digitWidth18 = new byte[]{
            14,
            8,
            14,
            12,
            14,
            12,
            13,
            13,
            12,
            14,
            5,
            5,
            10,
            13,
            9,
            9,
            14,
            16,
            14,
            16,
            15,
            14,
            12,
            16,
            15,
            6,
            11,
            15,
            12,
            18,
            15,
            15,
            14,
            16,
            14,
            13,
            12,
            14,
            15,
            20,
            14,
            12,
            13
    };
    /**
     * Size 16 widths, indexed by code minus 33. The 94 entries cover '!' (33) through '~' (126),
     * as do the size 14, 12 and 10 tables.
     */
    private static byte[] asciiWidth16 = new byte[]{
            4,
            8,
            9,
            9,
            16,
            12,
            4,
            5,
            5,
            6,
            9,
            4,
            5,
            4,
            5,
            9,
            9,
            9,
            9,
            9,
            9,
            9,
            9,
            9,
            9,
            6,
            6,
            9,
            9,
            9,
            10,
            16,
            11,
            12,
            12,
            12,
            11,
            10,
            12,
            12,
            4,
            9,
            12,
            10,
            13,
            12,
            12,
            11,
            12,
            12,
            11,
            10,
            12,
            12,
            15,
            11,
            11,
            9,
            5,
            5,
            5,
            9,
            10,
            5,
            9,
            10,
            9,
            10,
            9,
            6,
            10,
            10,
            3,
            4,
            9,
            4,
            14,
            10,
            10,
            10,
            10,
            7,
            9,
            5,
            10,
            9,
            13,
            9,
            9,
            9,
            6,
            4,
            6,
            9
    };
    private static byte[] asciiWidth14 = new byte[]{
            4,
            7,
            8,
            8,
            10,
            10,
            3,
            5,
            5,
            5,
            8,
            4,
            5,
            4,
            5,
            8,
            8,
            8,
            8,
            8,
            8,
            8,
            8,
            8,
            8,
            4,
            4,
            8,
            8,
            8,
            9,
            14,
            9,
            10,
            10,
            10,
            9,
            9,
            11,
            10,
            4,
            8,
            10,
            8,
            13,
            10,
            11,
            9,
            11,
            10,
            9,
            8,
            10,
            9,
            13,
            9,
            10,
            9,
            5,
            5,
            5,
            8,
            9,
            5,
            8,
            9,
            8,
            9,
            9,
            5,
            9,
            9,
            4,
            4,
            8,
            4,
            12,
            9,
            9,
            9,
            9,
            7,
            8,
            5,
            9,
            9,
            11,
            8,
            7,
            7,
            5,
            3,
            5,
            8
    };
    private static byte[] asciiWidth12 = new byte[]{
            3,
            6,
            8,
            6,
            9,
            9,
            3,
            4,
            5,
            4,
            7,
            3,
            4,
            4,
            4,
            7,
            6,
            7,
            7,
            7,
            7,
            7,
            7,
            7,
            7,
            3,
            3,
            7,
            7,
            7,
            7,
            12,
            8,
            8,
            8,
            8,
            7,
            6,
            8,
            8,
            3,
            7,
            8,
            7,
            10,
            8,
            9,
            8,
            9,
            9,
            8,
            7,
            8,
            10,
            12,
            8,
            9,
            7,
            4,
            4,
            4,
            7,
            8,
            4,
            7,
            7,
            7,
            7,
            7,
            5,
            7,
            7,
            3,
            4,
            7,
            3,
            11,
            7,
            7,
            7,
            7,
            5,
            7,
            5,
            7,
            8,
            10,
            7,
            8,
            6,
            6,
            2,
            6,
            7
    };
    /**
     * Size 10 widths, which charWidth and drawText also use for size 9.
     */
    private static byte[] asciiWidth10 = new byte[]{
            3,
            5,
            7,
            6,
            9,
            7,
            2,
            3,
            3,
            4,
            6,
            3,
            3,
            2,
            4,
            6,
            4,
            6,
            6,
            6,
            6,
            6,
            6,
            6,
            6,
            2,
            2,
            6,
            6,
            6,
            6,
            11,
            8,
            6,
            6,
            6,
            6,
            5,
            7,
            6,
            2,
            5,
            6,
            5,
            8,
            6,
            7,
            6,
            7,
            6,
            6,
            6,
            6,
            8,
            9,
            7,
            6,
            5,
            3,
            4,
            3,
            5,
            7,
            3,
            6,
            6,
            6,
            6,
            6,
            4,
            6,
            6,
            2,
            4,
            5,
            2,
            8,
            6,
            6,
            6,
            6,
            4,
            6,
            4,
            6,
            7,
            10,
            6,
            6,
            5,
            4,
            3,
            5,
            8
    };
}
