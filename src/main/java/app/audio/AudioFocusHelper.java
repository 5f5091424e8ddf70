package app.audio;

import android.media.AudioFocusRequest;

/**
 * AudioFocusHelper - Helper for creating AudioFocusRequest Builder
 */
public abstract class AudioFocusHelper {
    /**
     * Needs API 26; the Builder constructor throws on an invalid focusGain.
     */
    public static AudioFocusRequest.Builder createFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
