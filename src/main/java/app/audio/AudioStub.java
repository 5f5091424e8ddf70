package app.audio;

/**
 * AudioStub - Empty abstract class
 */
public abstract class AudioStub {
    // Intentionally empty
}
