package app.audio;

/**
 * AudioSupportBase - Empty abstract class
 */
public abstract class AudioSupportBase {
    // Intentionally empty
}
