package app.audio;

/**
 * AudioSupport - Empty abstract class
 */
public abstract class AudioSupport {
    // Intentionally empty
}
