/*
 * Checks the notification icon end to end. With alerts on and English stored, launching subscribes
 * to the general and lite-tournament topics. One click turns alerts off, stores false, shows a
 * snackbar and queues an unsubscribe from the tournament topic. A second click turns alerts back
 * on. topicQueue reads Firebase Messaging's own preferences, and Robo.until polls them because the
 * queue is written outside the main looper.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Alone in its class: Firebase Messaging keeps its topic queue in the first app of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAlertTest {

    @Test
    public void theNotificationIconTogglesAlertsAndTheirTopic() throws Exception {
        Host.startProcess();
        // Both values are committed before launch, since the main screen reads them when it
        // starts.
        Robo.prefs().edit().putString("language_settings", "en").putBoolean("preferences_notification_alert", true).commit();
        MainActivity main = MainActivityTest.launch();
        assertEquals(R.drawable.notifications_on, MainActivityTest.drawableId(main.imgNotificationAlert));
        // The queue entries use the language suffix, "_en" here, taken from the stored language.
        assertTrue(Robo.until(() -> topicQueue().contains("S!general_en") && topicQueue().contains("S!tournaments_lite_en")));

        MainActivityTest.click(main, R.id.imgNotificationAlert);
        assertEquals(R.drawable.notifications_off, MainActivityTest.drawableId(main.imgNotificationAlert));
        assertTrue(Robo.shows(main.coordinator, "Tournament notifications off"));
        assertFalse(Robo.prefs().getBoolean("preferences_notification_alert", true));
        // Only the tournament topic is expected to be unsubscribed here.
        assertTrue(Robo.until(() -> topicQueue().contains("U!tournaments_lite_en")));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivityTest.click(main, R.id.imgNotificationAlert);
        assertEquals(R.drawable.notifications_on, MainActivityTest.drawableId(main.imgNotificationAlert));
        assertTrue(Robo.shows(main.coordinator, "Tournament notifications on"));
        assertTrue(Robo.prefs().getBoolean("preferences_notification_alert", false));
    }

    /**
     * The topic operations Firebase Messaging has queued for its server, as "S!topic" and "U!topic".
     */
    private static String topicQueue() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "");
    }
}
