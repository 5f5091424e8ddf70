package app.audio;

/**
 * AudioUtils - Empty abstract class
 */
public abstract class AudioUtils {
    // Intentionally empty
}
