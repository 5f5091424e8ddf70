package app.audio;

/**
 * AudioHelperBase - Empty abstract class
 */
public abstract class AudioHelperBase {
    // Intentionally empty
}
