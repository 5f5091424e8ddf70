/*
 * Checks AudioFocusHelper.createFocusRequestBuilder under Robolectric: a valid gain such as
 * AUDIOFOCUS_GAIN_TRANSIENT ends up in the built request, while a value that is not a focus-gain
 * constant is refused with IllegalArgumentException.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusHelperTest {

    @Test
    public void buildsARequestForAValidFocusGainAndRefusesAnInvalidOne() {
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                AudioFocusHelper.createFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build().getFocusGain());
        assertThrows(IllegalArgumentException.class, () -> AudioFocusHelper.createFocusRequestBuilder(42));
    }
}
