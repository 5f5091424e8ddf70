package app.audio;

/**
 * AudioShim - Empty abstract class
 */
public abstract class AudioShim {
    // Intentionally empty
}
