/*
 * Subclass of java.util.Random that adds only an empty no-argument constructor.
 */
package velrivel;

import java.util.Random;

final class Rng  extends Random {

    public Rng() {
    }
}
