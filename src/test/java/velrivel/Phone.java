package velrivel;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// FreeMe started by MicroEmulator without a window; keys, pointer and paints go through its event thread
final class Phone {

    /**
     * Set by start; every helper drives only this MIDlet.
     */
    static FreeMe midlet;

    static FreeMe start() {
        // Headless runs on its own thread so start can poll; saves stay in memory and the device
        // size matches the frame images.
        new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                "--resizableDevice", "320", "240", "velrivel.FreeMe"})).start();
        until(() -> MIDletBridge.getCurrentMIDlet() instanceof FreeMe);
        midlet = (FreeMe) MIDletBridge.getCurrentMIDlet();
        // Waits until startApp has shown the main menu with its two items.
        until(() -> midlet.state == 11 && midlet.levelSelect.roomCount == 2 && shown() == midlet.levelSelect);
        return midlet;
    }

    static void until(BooleanSupplier condition) {
        // A 20 second budget, polled every 20 ms; running out fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
    }

    static void run(Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the action on the event thread after the queued events; the finally
        // releases the latch even when the action throws.
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                action.run();
            } finally {
                done.countDown();
            }
        });
        try {
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // what the screen shows once the events queued so far have run
    static Displayable shown() {
        run(() -> { });
        return Display.getDisplay(midlet).getCurrent();
    }

    // paints the screen count times, as the canvases' threads do, and returns the last frame
    static Image frames(int count) {
        Image image = Image.createImage(320, 240);
        run(() -> paint(image, count));
        return image;
    }

    private static void paint(Image image, int count) {
        for (int i = 0; i < count; ++i) {
            if (midlet.gameCanvas.isShown()) {
                midlet.gameCanvas.paint(image.getGraphics());
            } else {
                midlet.levelSelect.paint(image.getGraphics());
            }
        }
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops alpha, so results compare with 0xRRGGBB values.
        return rgb[0] & 0xFFFFFF;
    }

    // a key pressed and released; in play it acts on the third frame after
    static void key(int keyCode) {
        run(() -> {
            if (midlet.gameCanvas.isShown()) {
                midlet.gameCanvas.keyPressed(keyCode);
                midlet.gameCanvas.keyReleased(keyCode);
                // Four frames cover the third-frame delay, so the key has acted before run
                // returns.
                paint(Image.createImage(320, 240), 4);
            } else {
                midlet.levelSelect.keyPressed(keyCode);
            }
        });
    }

    // U, D, L, R the arrows, F fire
    static void keys(String names) {
        for (char name : names.toCharArray()) {
            // U gives -1, D -2, L -3, R -4 and F -5; any other letter gives 0.
            key(-1 - "UDLRF".indexOf(name));
        }
    }

    // SELECT in the main menu or the room list, past the selected item's car animation
    static void select() {
        key(-6);
        frames(40);
    }

    // the room's level grid, through the room list
    static void grid(int room) {
        run(() -> {
            // ShowWindow(10) selects savedIndex, so the next SELECT opens that room.
            midlet.levelSelect.savedIndex = room;
            midlet.ShowWindow(10);
        });
        select();
    }

    static void play(int room, int level) {
        grid(room);
        level(level);
    }

    // the shown grid's level, started by SELECT
    static void level(int level) {
        // Grid indexes start at 0: level n is index n - 1.
        run(() -> midlet.levelSelect.setSelectedIndex(level - 1));
        key(-6);
        until(() -> shown() == midlet.gameCanvas);
    }

    // moves as "CRDn": the piece on column C, row R dragged n cells in direction D
    static void slide(String moves) {
        for (String move : moves.split(" ")) {
            // The board starts at (73, 58) with 28 pixel cells, plus 14 for the centre: "24R1"
            // presses at (143, 184).
            int x = 73 + 28 * (move.charAt(0) - '0') + 14;
            int y = 58 + 28 * (move.charAt(1) - '0') + 14;
            int direction = "RLDU".indexOf(move.charAt(2));
            // Each drag step is 15 pixels, more than half a cell.
            int dx = direction == 0 ? 15 : direction == 1 ? -15 : 0;
            int dy = direction == 2 ? 15 : direction == 3 ? -15 : 0;
            run(() -> {
                midlet.gameCanvas.pointerPressed(x, y);
                for (int i = 1; i <= move.charAt(3) - '0'; ++i) {
                    midlet.gameCanvas.pointerDragged(x + i * dx, y + i * dy);
                }
                // Released at the press point, not at the end of the drag.
                midlet.gameCanvas.pointerReleased(x, y);
            });
        }
    }

    static Object field(String name) {
        try {
            // A misspelled field name fails the test with an AssertionError.
            Field field = GameCanvas.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(midlet.gameCanvas);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
