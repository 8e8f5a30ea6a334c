/*
 * Opens room 5's level 60 (level 300) through the save data and solves it by pointer drags. Then
 * checks the congratulations frame and the return to the room list.
 */
package velrivel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LastLevelTest {

    @Test
    public void level300EndsInCongratulationsThenTheRoomList() {
        FreeMe midlet = Phone.start();
        // Room index 4 is the fifth room; its flag and a value of 60 make all its levels playable.
        midlet.saveData.flags[4] = true;
        midlet.saveData.values[4] = 60;
        Phone.play(4, 60);
        Phone.slide("00R1 24R1 22D1 05R2 13D1 25R1 23D1 33L1 40D1 10R2 23L2 24U2 34L1 41D1 21R1 22U2 02R2 03R2 14U1 35L2 42D1 22R2");
        assertEquals(0xC800A0, Phone.pixel(Phone.frames(1), 160, 120)); // congratultion.png
        Phone.until(() -> midlet.state == 12 && Phone.shown() == midlet.levelSelect);
    }
}
