package app.audio;

/**
 * PlaceholderHelper - Placeholder helper class
 */
public abstract class PlaceholderHelper {
    /**
     * No-op method
     */
    public static void doNothing() {
        // Intentional no-op
    }
}
