/*
 * Plays levels on one MIDlet that every test shares. The save data is changed directly to open
 * rooms and levels, and GameCanvas's private fields are read through Phone.field. A stage counts
 * levels across rooms, 60 to a room: room 2's level 5 is stage 65.
 */
package velrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

    private static FreeMe midlet;

    @BeforeClass
    public static void start() {
        midlet = Phone.start();
    }

    @Test
    public void level1WonByKeysIsSavedAndLevel2Starts() {
        Phone.play(0, 1);
        Phone.keys("RRRRRDDDDFUF"); // the car at column 5, row 4 up one
        // One finished slide counts as one move.
        assertEquals(1, Phone.field("moveCount"));
        Phone.keys("LLLLDDFRRF"); // the long car on row 5 right two
        Phone.keys("LUUUUFDDF"); // the truck on column 2 down two
        Phone.keys("LLUFRRR"); // the red car right three
        assertEquals(8, Phone.field("moveCount"));
        Phone.keys("R"); // its head reaches column 4
        // values[0] holds room 1's progress; winning level 1 raises it to 2.
        Phone.until(() -> midlet.saveData.values[0] == 2);
        Phone.until(() -> (Integer) Phone.field("stage") == 2);
        // A fresh SaveData loaded from storage shows that the progress was written out and not
        // only kept in memory.
        SaveData saved = new SaveData();
        saved.load();
        assertEquals(2, saved.values[0]);

        // back in the grid, level 2 is open
        Phone.key(-7);
        Phone.level(2);
        assertEquals(2, Phone.field("stage"));
    }

    @Test
    public void aSlideOntoATakenCellIsRefusedAndAPointerDragSlides() {
        Phone.play(0, 1);
        Phone.keys("DDFR"); // the red car against the truck on column 2
        // The refused slide leaves the count at 0 and the truck still on column 2.
        assertEquals(0, Phone.field("moveCount"));
        assertEquals(1, ((int[][]) Phone.field("board"))[0][2]);
        Phone.slide("54U1");
        assertEquals(1, Phone.field("moveCount"));
        // After the drag up from row 4, board[5][3] holds 8.
        assertEquals(8, ((int[][]) Phone.field("board"))[5][3]);
    }

    @Test
    public void roomTwosLevels59And60OpenItsLevel60AndRoom3() {
        // Opens room 2 up to level 59; winning it raises values[1] to 60.
        midlet.saveData.flags[1] = true;
        midlet.saveData.values[1] = 59;
        Phone.play(1, 59);
        Phone.slide("40D1 20R1 34L1 05R1 03D1 01D1 11L1 32U1 43L1 50D1 30R1 51D2 31U1 12R1 13U1 33L1 41D1 24L1 42D1 22R2");
        Phone.until(() -> midlet.saveData.values[1] == 60);
        // Stage 120 is room 2's level 60; solving it sets flags[2], which opens room 3, and moves
        // on to stage 121, room 3's level 1.
        Phone.until(() -> (Integer) Phone.field("stage") == 120);
        Phone.slide("00R2 01R1 22D1 02R2 52D1 13U1 25L2 23D1 33L1 40D2 11R1 12U2 23L2 24U1 45L2 42D1 22R2");
        Phone.until(() -> midlet.saveData.flags[2]);
        Phone.until(() -> (Integer) Phone.field("stage") == 121);

        Phone.key(-7);
        Phone.level(60);
        assertEquals(120, Phone.field("stage"));
    }

    @Test
    public void roomTwosGridFollowsRoomTwosProgress() {
        midlet.saveData.flags[1] = true;
        midlet.saveData.values[0] = 1;
        // Room 2 is open up to level 5, so grid index 5 (level 6) refuses and the grid stays
        // shown.
        midlet.saveData.values[1] = 5;
        Phone.grid(1);
        Phone.run(() -> midlet.levelSelect.setSelectedIndex(5));
        Phone.key(-6);
        assertSame(midlet.levelSelect, Phone.shown());
        Phone.level(5);
        assertEquals(65, Phone.field("stage"));
    }

    @Test
    public void inPlayTheTimerRunsOneAddsAMinuteAndStarSkipsALevel() {
        Phone.play(0, 1);
        Phone.until(() -> (Integer) Phone.field("seconds") > 0);
        // Key 1 adds a minute to the timer, and the star key skips from level 1 to stage 2.
        Phone.key(Canvas.KEY_NUM1);
        assertEquals(1, Phone.field("minutes"));
        Phone.key(Canvas.KEY_STAR);
        assertEquals(2, Phone.field("stage"));
    }
}
