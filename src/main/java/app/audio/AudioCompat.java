package app.audio;

/**
 * AudioCompat - Empty abstract class
 */
public abstract class AudioCompat {
    // Intentionally empty
}
