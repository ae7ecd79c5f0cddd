/*
 * Holds reservation form choices; an occasion carries only its name.
 */
package b8;

/** The options of a reservation form. */
public class ReservationOptions {
    public static class Occasion {
        public String name;

        public String getName() {
            return name;
        }
    }
}
