package app.audio;

/**
 * AudioCompatBase - Empty abstract class
 */
public abstract class AudioCompatBase {
    // Intentionally empty
}
