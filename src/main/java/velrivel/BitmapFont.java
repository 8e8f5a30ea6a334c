package velrivel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {


    private static short[]
            asciiOffsets3, asciiOffsets2, asciiOffsets1, asciiOffsets0,
            digitOffsets4, digitOffsets3, digitOffsets2, digitOffsets1, digitOffsets0;
    private static Image[]
            redShadowImages, whiteImages, redImages, greenImages, silverImages;
    private static int spaceWidth = 4;
    private static int tabWidth = 8;

    public static void loadAssets() {
        asciiOffsets3 = new short[asciiWidth3.length];
        asciiOffsets2 = new short[asciiWidth2.length];
        asciiOffsets1 = new short[asciiWidth1.length];
        asciiOffsets0 = new short[asciiWidth0.length];
        digitOffsets4 = new short[digitWidth4.length];
        digitOffsets3 = new short[digitWidth3.length];
        digitOffsets2 = new short[digitWidth2.length];
        digitOffsets1 = new short[digitWidth1.length];
        digitOffsets0 = new short[digitWidth0.length];

        asciiOffsets3[0] = 0;
        asciiOffsets2[0] = 0;
        asciiOffsets1[0] = 0;
        asciiOffsets0[0] = 0;
        digitOffsets4[0] = 0;
        digitOffsets3[0] = 0;
        digitOffsets2[0] = 0;
        digitOffsets1[0] = 0;
        digitOffsets0[0] = 0;
        try {
            for (int f = 1; f < asciiWidth3.length; ++f) {
                asciiOffsets3[f] = (short) (asciiOffsets3[f - 1] + asciiWidth3[f - 1]);
            }
            for (int f = 1; f < asciiWidth2.length; ++f) {
                asciiOffsets2[f] = (short) (asciiOffsets2[f - 1] + asciiWidth2[f - 1]);
            }
            for (int f = 1; f < asciiWidth1.length; ++f) {
                asciiOffsets1[f] = (short) (asciiOffsets1[f - 1] + asciiWidth1[f - 1]);
            }
            for (int f = 1; f < asciiWidth0.length; ++f) {
                asciiOffsets0[f] = (short) (asciiOffsets0[f - 1] + asciiWidth0[f - 1]);
            }
            for (int f = 1; f < digitWidth4.length; ++f) {
                digitOffsets4[f] = (short) (digitOffsets4[f - 1] + digitWidth4[f - 1]);
            }
            for (int f = 1; f < digitWidth3.length; ++f) {
                digitOffsets3[f] = (short) (digitOffsets3[f - 1] + digitWidth3[f - 1]);
            }
            for (int f = 1; f < digitWidth2.length; ++f) {
                digitOffsets2[f] = (short) (digitOffsets2[f - 1] + digitWidth2[f - 1]);
            }
            for (int f = 1; f < digitWidth1.length; ++f) {
                digitOffsets1[f] = (short) (digitOffsets1[f - 1] + digitWidth1[f - 1]);
            }
            for (int f = 1; f < digitWidth0.length; ++f) {
                digitOffsets0[f] = (short) (digitOffsets0[f - 1] + digitWidth0[f - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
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

    static int charWidth(char ch, int fontsize) {
        if (ch > ' ' && ch < 127) {
            switch (fontsize) {
                case 9:
                    // size 9 has no width table: it takes size 10's
                case 10:
                    return asciiWidth3[ch - 33];
                case 12:
                    return asciiWidth2[ch - 33];
                case 14:
                    return asciiWidth1[ch - 33];
                case 16:
                    return asciiWidth0[ch - 33];
                case 18:
                    return digitWidth4[ch - 48];
                case 20:
                    return digitWidth3[ch - 48];
                case 22:
                    return digitWidth2[ch - 48];
                case 24:
                    return digitWidth1[ch - 48];
                case 25:
                    return digitWidth0[ch - 48];
            }
        } else if (ch == ' ') {
            return spaceWidth;
        } else if (ch == '\t') {
            return tabWidth;
        }
        return 0;
    }

    static int stringWidth(String text, int fontsize) {
        int width = 0;
        int length = text.length();
        for (int v = 0; v < length; ++v) {
            width += charWidth(text.charAt(v), fontsize);
        }
        return width;
    }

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


        int xPos = x;
        char ch;

        int length = text.length();

        for (int count = 0; count < length; ++count) {
            ch = text.charAt(count);
            if (ch > ' ' && ch < 127) {
                switch (fontsize) {
                    case 9:
                        // size 9 has no width table or image: it takes size 10's
                    case 10:
                        if (fontcol == 3) {
                            g.setClip(xPos, y, asciiWidth3[ch - 33], fontsize);
                            g.drawImage(whiteImages[2], xPos - asciiOffsets3[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 4) {
                            g.setClip(xPos, y, asciiWidth3[ch - 33], fontsize);
                            g.drawImage(silverImages[2], xPos - asciiOffsets3[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += asciiWidth3[ch - 33];
                        break;
                    case 12:
                        if (fontcol == 3) {
                            g.setClip(xPos, y, asciiWidth2[ch - 33], fontsize);
                            g.drawImage(whiteImages[2], xPos - asciiOffsets2[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, asciiWidth2[ch - 33], fontsize);
                            g.drawImage(greenImages[2], xPos - asciiOffsets2[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 4) {
                            g.setClip(xPos, y, asciiWidth2[ch - 33], fontsize);
                            g.drawImage(silverImages[2], xPos - asciiOffsets2[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += asciiWidth2[ch - 33];
                        break;
                    case 14:
                        if (fontcol == 3) {
                            g.setClip(xPos, y, asciiWidth1[ch - 33], fontsize);
                            g.drawImage(whiteImages[2], xPos - asciiOffsets1[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 4) {
                            g.setClip(xPos, y, asciiWidth1[ch - 33], fontsize);
                            g.drawImage(silverImages[2], xPos - asciiOffsets1[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += asciiWidth1[ch - 33];
                        break;
                    case 16:
                        if (fontcol == 3) {
                            g.setClip(xPos, y, asciiWidth0[ch - 33], fontsize);
                            g.drawImage(whiteImages[2], xPos - asciiOffsets0[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 4) {
                            g.setClip(xPos, y, asciiWidth0[ch - 33], fontsize);
                            g.drawImage(silverImages[2], xPos - asciiOffsets0[ch - 33], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += asciiWidth0[ch - 33];
                        break;
                    case 18:
                        if (fontcol == 1) {
                            g.setClip(xPos, y, digitWidth4[ch - 48], fontsize);
                            g.drawImage(redImages[2], xPos - digitOffsets4[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, digitWidth4[ch - 48], fontsize);
                            g.drawImage(greenImages[2], xPos - digitOffsets4[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 3) {
                            g.setClip(xPos, y, digitWidth4[ch - 48], fontsize);
                            g.drawImage(redShadowImages[2], xPos - digitOffsets4[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += digitWidth4[ch - 48];
                        break;
                    case 20:
                        if (fontcol == 1) {
                            g.setClip(xPos, y, digitWidth3[ch - 48], 14);
                            g.drawImage(redImages[2], xPos - digitOffsets3[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, digitWidth3[ch - 48], 14);
                            g.drawImage(greenImages[2], xPos - digitOffsets3[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += digitWidth3[ch - 48];
                        break;
                    case 22:
                        if (fontcol == 1) {
                            g.setClip(xPos, y, digitWidth2[ch - 48], 14);
                            g.drawImage(redImages[2], xPos - digitOffsets2[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, digitWidth2[ch - 48], 14);
                            g.drawImage(greenImages[2], xPos - digitOffsets2[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 3) {
                            g.setClip(xPos, y, digitWidth2[ch - 48], 14);
                            g.drawImage(redShadowImages[2], xPos - digitOffsets2[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += digitWidth2[ch - 48];
                        break;
                    case 24:
                        if (fontcol == 1) {
                            g.setClip(xPos, y, digitWidth1[ch - 48], 14);
                            g.drawImage(redImages[2], xPos - digitOffsets1[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 2) {
                            g.setClip(xPos, y, digitWidth1[ch - 48], 14);
                            g.drawImage(greenImages[2], xPos - digitOffsets1[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        } else if (fontcol == 3) {
                            g.setClip(xPos, y, digitWidth1[ch - 48], 18);
                            g.drawImage(redShadowImages[2], xPos - digitOffsets1[ch - 48], y, Graphics.TOP | Graphics.LEFT);
                        }
                        xPos += digitWidth1[ch - 48];
                        break;
                    case 25:
                        if (fontcol == 5) {
                            g.setClip(xPos, y, digitWidth0[ch - 48], 14);
                        }
                        xPos += digitWidth0[ch - 48];
                        break;
                }
            } else {
                xPos += charWidth(ch, fontsize);
            }
        }
        g.setClip(0, 0, 360, 640);

    }

    private static byte[] digitWidth0 = new byte[]{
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
    private static byte[] digitWidth1 = new byte[]{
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
    private static byte[] digitWidth2 = new byte[]{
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
    private static byte[] digitWidth3 = new byte[]{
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
    private static byte[] digitWidth4 = new byte[]{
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
    private static byte[] asciiWidth0 = new byte[]{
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
    private static byte[] asciiWidth1 = new byte[]{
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
    private static byte[] asciiWidth2 = new byte[]{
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
    private static byte[] asciiWidth3 = new byte[]{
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
