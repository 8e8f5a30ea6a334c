/*
 * Checks that BACK (key -7) in the main menu ends the MIDlet, which shows as the emulator's
 * current MIDlet changing.
 */
package velrivel;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitInTheMainMenuDestroysTheMidlet() {
        FreeMe midlet = Phone.start();
        Phone.key(-7);
        Phone.until(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
