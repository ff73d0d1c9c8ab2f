/*
 * Feeds ConfigParser's applyConfig, applyId and applyUser with inline JSON responses, then checks
 * three things directly: the whole PreferenceStore file, the sender id in the LongStore file, and
 * Robolectric's list of scheduled alarms. The JSON uses unquoted keys and single quotes, which
 * org.json's parser accepts. Because assertions compare the store file as a whole map, each one
 * holds only if the test began with an empty file and the parser wrote no extra keys.
 */
package me.garrevo.android.sdk.core.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

import me.garrevo.android.sdk.advertise.GarrevoAds;
import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.a.PreferenceStore;
import me.garrevo.android.sdk.core.n.LongStore;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    /**
     * The context must be set before any store call, and the static test-mode flag is reset
     * because its class keeps the value between tests.
     */
    @Before
    public void setUp() {
        Garrevo.applicationContext = RuntimeEnvironment.getApplication();
        GarrevoAds.setTestMode(false);
    }

    private static SharedPreferences preferences(String file) {
        return Garrevo.applicationContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Returns every key in the file, so an equality check also catches keys that should not have
     * been written.
     */
    private static Map<String, ?> stored() {
        return preferences(PreferenceStore.FILE_NAME).getAll();
    }

    /**
     * A default of -1 tells a sender id never written apart from one stored as 0.
     */
    private static long senderId() {
        return preferences(LongStore.FILE_NAME).getLong(LongStore.KEY, -1);
    }

    private static List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) Garrevo.applicationContext.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
    }

    @Test
    public void applyConfigStoresEveryValueAndSchedulesTheAlarm() throws JSONException {
        // Some request values are given as text ('900000', '5', '300000') and others as numbers;
        // all of them are expected back as longs.
        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{googleAds:{enabled:true,applicationId:'a',"
                + "bannerUnitId:'b',dialogUnitId:'d',interstitialId:'i',rewardedId:'r',bannerDisplayProbability:70,"
                + "interstitialDisplayProbability:40,rewardedDisplayProbability:25,nativeDisplayProbability:10,"
                + "interstitialFrequencyCapping:{period:3600,count:3}},fcm:{senderId:99,payload:'p'},"
                + "requests:{sendInterval:'900000',countPerRequest:50,maxHttpRequest:'5',sendIntervalDistance:60000,"
                + "availabilityInterval:'300000'}}}}"));

        SettingsManager settings = SettingsManager.getInstance();
        assertEquals(70, settings.getBannerDisplayProbability());
        assertEquals(40, settings.getInterstitialDisplayProbability());
        assertEquals(25, settings.getRewardedDisplayProbability());
        // senderId is missing from this map because it goes to the LongStore file, and
        // googleAds.enabled is stored under googleAdsEnabled.
        assertEquals(Map.ofEntries(Map.entry("googleAdsEnabled", true), Map.entry("applicationId", "a"),
                Map.entry("bannerUnitId", "b"), Map.entry("dialogUnitId", "d"), Map.entry("interstitialId", "i"),
                Map.entry("rewardedId", "r"), Map.entry("bannerDisplayProbability", 70),
                Map.entry("interstitialDisplayProbability", 40), Map.entry("rewardedDisplayProbability", 25),
                Map.entry("nativeDisplayProbability", 10), Map.entry("period", 3600L),
                Map.entry("interstitialFrequencyCount", 3), Map.entry("payload", "p"),
                Map.entry("sendInterval", 900000L), Map.entry("countPerRequest", 50L), Map.entry("maxHttpRequest", 5L),
                Map.entry("sendIntervalDistance", 60000L), Map.entry("availabilityInterval", 300000L)), stored());
        assertEquals(99, senderId());
        // Exactly one alarm, repeating at the sendInterval just stored: 900000 ms.
        assertEquals(1, alarms().size());
        assertEquals(900000, alarms().get(0).getIntervalMs());
    }

    @Test
    public void applyIdStoresThePresentIdAndKeepsItWhenAbsent() throws JSONException {
        // The second response has no id, so u1 written by the first call must remain.
        ConfigParser.applyId(new JSONObject("{id:'u1'}"));
        ConfigParser.applyId(new JSONObject("{}"));

        assertEquals(Map.of("userId", "u1"), stored());
    }

    @Test
    public void applyUserStoresTheUserAsTextAndReplacesTheEarlierOne() throws JSONException {
        // Responses with no data, or with data but no user, leave the file empty.
        ConfigParser.applyUser(new JSONObject("{}"));
        ConfigParser.applyUser(new JSONObject("{data:{}}"));
        assertTrue(stored().isEmpty());

        ConfigParser.applyUser(new JSONObject("{data:{user:{name:'Ada'}}}"));
        // The second user replaces the first as a whole: Ada's name does not survive, and the
        // value is kept as JSON text.
        ConfigParser.applyUser(new JSONObject("{data:{user:{name:'Bob',level:7}}}"));
        assertEquals(Map.of("user", "{\"name\":\"Bob\",\"level\":7}"), stored());
    }

    @Test
    public void anAbsentKeyLeavesItsStoredValue() throws JSONException {
        // Values merge key by key: the second call replaces only bannerUnitId with b2, so
        // bannerDisplayProbability stays 70, and responses with an empty garrevo or no data change
        // nothing.
        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{googleAds:{bannerUnitId:'b1',bannerDisplayProbability:70}}}}"));
        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{googleAds:{bannerUnitId:'b2'}}}}"));
        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{}}}"));
        ConfigParser.applyConfig(new JSONObject("{}"));

        assertEquals(Map.of("bannerUnitId", "b2", "bannerDisplayProbability", 70), stored());
    }

    @Test
    public void aKeyOfTheWrongTypeThrowsAndKeepsTheValuesWrittenBeforeIt() {
        // 'high' cannot be read as an int, so applyConfig throws; b1, written before it, is kept,
        // while payload under fcm, which comes after, is never written.
        assertThrows(JSONException.class, () -> ConfigParser.applyConfig(new JSONObject(
                "{data:{garrevo:{googleAds:{bannerUnitId:'b1',bannerDisplayProbability:'high'},fcm:{payload:'p'}}}}")));

        assertEquals(Map.of("bannerUnitId", "b1"), stored());
    }

    @Test
    public void senderIdAndRequestValuesAreParsedFromText() throws JSONException {
        // The sender id is accepted both as a number (123) and as numeric text ('456').
        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{fcm:{senderId:123}}}}"));
        assertEquals(123, senderId());
        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{fcm:{senderId:'456'}}}}"));
        assertEquals(456, senderId());

        // '1.5' is not a whole number and 'abc' is not a number, so both keys are stored as 0
        // instead of causing an exception.
        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{requests:{countPerRequest:'1.5',maxHttpRequest:'abc'}}}}"));
        assertEquals(Map.of("countPerRequest", 0L, "maxHttpRequest", 0L), stored());
    }

    @Test
    public void theAlarmFollowsTheStoredSendInterval() throws JSONException {
        // The interval is stored beforehand, and an empty requests object still schedules the
        // alarm from that stored 60000.
        PreferenceStore.getInstance().setSendInterval(60000);
        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{requests:{}}}}"));
        assertEquals(60000, alarms().get(0).getIntervalMs());

        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{requests:{sendInterval:120000}}}}"));
        // Scheduling again replaces the earlier alarm instead of adding a second one.
        assertEquals(1, alarms().size());
        assertEquals(120000, alarms().get(0).getIntervalMs());

        // An interval of 0 cancels the alarm, so the list becomes empty.
        ConfigParser.applyConfig(new JSONObject("{data:{garrevo:{requests:{sendInterval:0}}}}"));
        assertTrue(alarms().isEmpty());
    }
}
