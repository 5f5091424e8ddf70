package app.audio;

/**
 * AudioUtilBase - Empty abstract class
 */
public abstract class AudioUtilBase {
    // Intentionally empty
}
