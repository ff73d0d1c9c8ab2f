/*
 * Runs like the app would: it sets the context, applies a JSON response through applyId,
 * applyConfig and applyUser in that order, and prints the resulting display probabilities, test
 * mode, both preference files and the next scheduled alarm. A malformed response, or a value of
 * the wrong type, prints the JSONException and still prints the state, so values written before
 * the failure can be seen.
 */
package me.garrevo.android.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.a.PreferenceStore;
import me.garrevo.android.sdk.core.b.ConfigParser;
import me.garrevo.android.sdk.core.b.SettingsManager;
import me.garrevo.android.sdk.core.n.LongStore;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Plays the app's part: applies the response in the file that -Dresponse names (the sample
 * response.json beside this class when none is named) and prints what was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Garrevo.applicationContext = context;
        // An empty default stands for no -Dresponse property, which selects the bundled
        // response.json.
        String path = System.getProperty("response", "");
        String text;
        if (path.isEmpty()) {
            // If the resource is missing, getResourceAsStream returns null and reading fails with
            // a NullPointerException; try-with-resources closes the stream.
            try (InputStream in = ResponseExample.class.getResourceAsStream("response.json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            // Files.readString decodes the file as UTF-8.
            text = Files.readString(Path.of(path));
        }
        // An exception in one step skips the later steps; for example, a failure in applyConfig
        // means applyUser never runs.
        try {
            JSONObject response = new JSONObject(text);
            ConfigParser.applyId(response);
            ConfigParser.applyConfig(response);
            ConfigParser.applyUser(response);
        } catch (JSONException e) {
            System.out.println("JSONException: " + e.getMessage());
        }
        SettingsManager settings = SettingsManager.getInstance();
        System.out.println("bannerDisplayProbability = " + settings.getBannerDisplayProbability());
        System.out.println("interstitialDisplayProbability = " + settings.getInterstitialDisplayProbability());
        System.out.println("rewardedDisplayProbability = " + settings.getRewardedDisplayProbability());
        System.out.println("isTestMode = " + settings.isTestMode());
        for (String file : new String[] {PreferenceStore.FILE_NAME, LongStore.FILE_NAME}) {
            Map<String, ?> values = context.getSharedPreferences(file, Context.MODE_PRIVATE).getAll();
            System.out.println(file + ":");
            // A TreeMap sorts the keys so that the output order stays the same on every run.
            new TreeMap<>(values).forEach((key, value) -> System.out.println("  " + key + " = " + value));
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // No alarm is listed when the stored send interval is absent or 0 or below.
        System.out.println(alarm == null ? "no alarm set" : "alarm every " + alarm.getIntervalMs() + " ms");
    }
}
