/*
 * Drives the menus of one MIDlet that every test shares. Before each test, the main menu is
 * rebuilt on the event thread. Results are read from painted pixels, from FreeMe's state and from
 * the screen being shown.
 */
package velrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    private static FreeMe midlet;
    /**
     * Captured once, before any test has changed the menu, so startShowsTheMainMenu sees the first
     * paint.
     */
    private static Image firstMenu;

    @BeforeClass
    public static void start() {
        midlet = Phone.start();
        firstMenu = Phone.frames(1);
    }

    @Before
    public void mainMenu() {
        // Run through the event queue, like the MIDlet's own calls, so no test starts inside
        // another's menu.
        Phone.run(() -> midlet.ShowWindow(1));
    }

    @Test
    public void startShowsTheMainMenu() {
        // the first frame: two items (unselectbtn.png), no third, then the bottom button (selectbtn.png), painted last
        assertEquals(0x466EAA, Phone.pixel(firstMenu, 85, 90));
        assertEquals(0x466EAA, Phone.pixel(firstMenu, 85, 117));
        // A third item would be painted at y 144; the main menu has only PLAY and SOUND.
        assertNotEquals(0x466EAA, Phone.pixel(firstMenu, 85, 144));
        assertEquals(0xC8C8C8, Phone.pixel(firstMenu, 312, 230));
    }

    @Test
    public void soundItemTurnsSoundOffAndOn() {
        // Moves the cursor to the sound item; each SELECT then flips midletsound.
        Phone.keys("D");
        // the menu's own thread paints the car away, then the item acts
        Phone.key(-6);
        Phone.until(() -> !midlet.midletsound);
        Phone.key(-6);
        Phone.until(() -> midlet.midletsound);
    }

    @Test
    public void size9TextTakesSize10sGlyphs() {
        // Size 9 takes size 10's glyphs, so both widths are equal.
        assertEquals(BitmapFont.stringWidth("ROOM", 10), BitmapFont.stringWidth("ROOM", 9));
        Image image = Image.createImage(20, 20);
        BitmapFont.drawText(image.getGraphics(), "R", 0, 0, 0, 9, 4);
        // silver, the colour of s1.png
        assertEquals(0xC0C0C0, Phone.pixel(image, 1, 1));
    }

    @Test
    public void playOpensTheRoomsWhereALockedRoomRefuses() {
        // SELECT on PLAY opens the room list (state 12).
        Phone.select();
        assertEquals(12, midlet.state);
        // In a fresh save the second room is locked, so SELECT leaves the room list shown.
        Phone.keys("D");
        Phone.select();
        assertEquals(12, midlet.state);
    }

    @Test
    public void aRoomOpensItsGridWhereALockedLevelRefusesAndPagingMovesByAPage() {
        Phone.select();
        Phone.select();
        assertEquals(10, midlet.state);
        // Level 2 is locked at the start, so SELECT leaves the grid shown.
        Phone.keys("R");
        Phone.key(-6);
        assertSame(midlet.levelSelect, Phone.shown());

        // From index 11, R and then L are checked through a pointer press at (40, 20): the first
        // gives 12, the second 0.
        Phone.run(() -> midlet.levelSelect.setSelectedIndex(11));
        Phone.keys("R");
        Phone.run(() -> midlet.levelSelect.pointerPressed(40, 20));
        assertEquals(12, midlet.levelSelect.selectedIndex);
        Phone.keys("L");
        Phone.run(() -> midlet.levelSelect.pointerPressed(40, 20));
        assertEquals(0, midlet.levelSelect.selectedIndex);
    }

    @Test
    public void level1OpensTheGame() {
        Phone.select();
        Phone.select();
        Phone.key(-6);
        Phone.until(() -> Phone.shown() == midlet.gameCanvas);
        // the board is drawn after the level, move and time texts: level 1's red car
        assertEquals(0xDC1414, Phone.pixel(Phone.frames(1), 80, 120));
    }

    @Test
    public void backGoesFromGameToGridToRoomsToMenu() {
        // Each BACK steps one screen back: game to grid (10), grid to room list (12), room list to
        // main menu (11).
        Phone.play(0, 1);
        Phone.key(-7);
        Phone.until(() -> Phone.shown() == midlet.levelSelect);
        assertEquals(10, midlet.state);
        Phone.key(-7);
        assertEquals(12, midlet.state);
        Phone.key(-7);
        assertEquals(11, midlet.state);
    }
}
