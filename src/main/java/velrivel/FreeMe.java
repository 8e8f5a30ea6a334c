/*
 * A MIDlet that loads the save data, builds one list canvas and one game canvas, and switches the
 * display between them. The list canvas serves three menus: the main menu, the room list and the
 * level grid. showList empties and refills it and records the new mode in state. commandAction
 * reads state to decide what each command does. BACK steps from the grid to the room list, then to
 * the main menu, then exits. SELECT opens the rooms, toggles sound, opens a grid or starts a
 * level. Sounds play through a six-slot array of players, and a slot is closed before it is
 * reused.
 */
package velrivel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class FreeMe extends MIDlet implements CommandListener {

    /**
     * Holder with two untyped slots, created once per MIDlet.
     */
    static final class Settings {
        Object cache;
        Object lastScreen;
    }

    /**
     * Holder with three untyped slots, created once per MIDlet.
     */
    static final class Session {
        Object resources;
        Object levelMap;
        Object banner;
    }

    private static Display display;
    int screenWidth;
    int screenHeight;
    int selectKey;
    int backKey;
    // LevelSelectCanvas's mode: 11 main menu, 12 room list, 10 level grid
    int state;
    /**
     * 1 while the main menu is shown, 10 for both the room list and the level grid.
     */
    int screen;
    boolean midletsound;
    int currentRoom;
    int currentStage;
    int pendingRoom;
    int roomId;
    boolean gameVisible;
    boolean backFlag;
    SaveData saveData;
    LevelSelectCanvas levelSelect;
    Settings settings = new Settings();
    Session session = new Session();
    GameCanvas gameCanvas;
    private Displayable shown;
    /**
     * One player per sound index, from 0 to 5; playSound and stopSound manage each slot.
     */
    private Player[] players = new Player[6];

    protected void startApp() {
        // A second startApp, after a pause, finds saveData set and keeps the existing screens and
        // state.
        if (saveData != null) {
            return;
        }
        // Stored statically so that the static backLightOn can reach it.
        display = Display.getDisplay(this);
        saveData = new SaveData();
        saveData.load();
        screenWidth = 320;
        screenHeight = 240;
        // -6 and -7 are the codes the tests press for SELECT and BACK.
        selectKey = -6;
        backKey = -7;
        midletsound = true;
        levelSelect = new LevelSelectCanvas("FreeMe", this);
        levelSelect.addCommand(new Command("SELECT", Command.OK, 1));
        levelSelect.addCommand(new Command("BACK", Command.BACK, 1));
        levelSelect.setCommandListener(this);
        gameCanvas = new GameCanvas(this);
        // Runs last, because building the menu needs levelSelect and its commands in place.
        ShowWindow(1);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            if (state == 10) {
                ShowWindow(10);
            } else if (state == 12) {
                ShowWindow(1);
            } else {
                destroyApp(true);
                notifyDestroyed();
            }
        } else if (state == 11) {
            if (levelSelect.getSelectedIndex() == 0) {
                ShowWindow(10);
            } else {
                midletsound = !midletsound;
                ShowWindow(1);
                // showList has reset the selection to 0, so this puts the cursor back on the sound
                // item.
                levelSelect.setSelectedIndex(1);
            }
        } else if (state == 12) {
            // The returned index is discarded, and resumeMidlet lists 60 levels whichever room is
            // chosen.
            levelSelect.getSelectedIndex();
            resumeMidlet();
        } else {
            // Grid index 0 is level 1; for example, index 4 starts level 5.
            gameCanvas.startLevel(levelSelect.getSelectedIndex() + 1);
            setScreen(gameCanvas);
        }
    }

    // 1 the main menu, 10 the room list
    public void ShowWindow(int window) {
        if (window == 1) {
            // A count of 0 adds no numbered items; PLAY and the sound item are added after the
            // refill.
            showList(11, 1, 0, 0);
            levelSelect.addRoom("PLAY");
            levelSelect.addRoom(midletsound ? "SOUND ON" : "SOUND OFF");
        } else {
            // Five rooms numbered 1 to 5, with the cursor restored from savedIndex.
            showList(12, 10, 5, levelSelect.savedIndex);
        }
    }

    // the level grid of the current room
    public void resumeMidlet() {
        showList(10, 10, 60, 0);
    }

    private void showList(int newState, int newScreen, int count, int selected) {
        // cleared outside the room list, where removeRoom shrinks the fixed count of rooms
        state = 0;
        while (levelSelect.roomCount > 0) {
            levelSelect.removeRoom(0);
        }
        // state and screen are set before the refill, so addRoom runs under the new mode.
        state = newState;
        screen = newScreen;
        for (int i = 1; i <= count; ++i) {
            levelSelect.addRoom(String.valueOf(i));
        }
        levelSelect.setSelectedIndex(selected);
        setScreen(levelSelect);
    }

    void setScreen(Displayable d) {
        // When the same screen is set again, as when a menu is rebuilt in place, setCurrent is
        // skipped.
        if (d != shown) {
            shown = d;
            display.setCurrent(d);
        }
    }

    void playSound(int index) {
        // Closes any earlier player in the slot first; index 3, for example, loads /sound/3.mp3.
        stopSound(index);
        if (midletsound) {
            try {
                players[index] = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + index + ".mp3"), "audio/mpeg");
                players[index].start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * An empty slot throws NullPointerException on close, which is caught, so stopping an idle
     * slot has no effect.
     */
    void stopSound(int index) {
        try {
            players[index].close();
            players[index] = null;
        } catch (Exception e) {
        }
    }

    static void backLightOn() {
        // Integer.MAX_VALUE asks for the longest flash the device allows.
        display.flashBacklight(Integer.MAX_VALUE);
    }
}
