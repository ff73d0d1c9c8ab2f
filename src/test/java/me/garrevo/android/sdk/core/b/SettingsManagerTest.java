/*
 * Checks that SettingsManager's getters return what is stored in the PreferenceStore file, and
 * that its test mode is on when either the runtime flag or the stored flag is set. Values are
 * written into the file directly, so each getter is checked against a value the test itself put
 * there.
 */
package me.garrevo.android.sdk.core.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import me.garrevo.android.sdk.advertise.GarrevoAds;
import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.a.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    /**
     * A single shared instance is used; the store file it reads is taken from the context set in
     * setUp.
     */
    private final SettingsManager settings = SettingsManager.getInstance();

    @Before
    public void setUp() {
        Garrevo.applicationContext = RuntimeEnvironment.getApplication();
        GarrevoAds.setTestMode(false);
    }

    /**
     * Opens an editor on the store's own file, bypassing PreferenceStore's setters.
     */
    private static SharedPreferences.Editor editor() {
        return Garrevo.applicationContext.getSharedPreferences(PreferenceStore.FILE_NAME, Context.MODE_PRIVATE).edit();
    }

    @Test
    public void gettersReadWhatTheStoreHolds() {
        // Each key is written with the type its getter reads (int or long), since a mismatch would
        // throw ClassCastException; commit() writes synchronously before the reads below.
        editor().putString("appKey", "k").putString("deviceId", "d").putString("advertisingId", "a")
                .putString("packageName", "p").putString("token", "t").putString("pushToken", "pt")
                .putString("sessionId", "s").putInt("bannerDisplayProbability", 1)
                .putInt("interstitialDisplayProbability", 2).putInt("rewardedDisplayProbability", 3)
                .putLong("timestamp", 4).putLong("lastSendTime", 5).putLong("lastUpdateTime", 6)
                .putLong("lastSessionTime", 7).putLong("lastRequestTime", 8).putLong("lastConfigTime", 9)
                .putLong("adsDisplayTime", 10).putInt("count", 11).commit();

        assertEquals("k", settings.getAppKey());
        assertEquals("d", settings.getDeviceId());
        assertEquals("a", settings.getAdvertisingId());
        assertEquals("p", settings.getPackageName());
        assertEquals("t", settings.getToken());
        assertEquals("pt", settings.getPushToken());
        assertEquals("s", settings.getSessionId());
        assertEquals(1, settings.getBannerDisplayProbability());
        assertEquals(2, settings.getInterstitialDisplayProbability());
        assertEquals(3, settings.getRewardedDisplayProbability());
        assertEquals(4, settings.getTimestamp());
        assertEquals(5, settings.getLastSendTime());
        assertEquals(6, settings.getLastUpdateTime());
        assertEquals(7, settings.getLastSessionTime());
        assertEquals(8, settings.getLastRequestTime());
        assertEquals(9, settings.getLastConfigTime());
        assertEquals(10, settings.getAdsDisplayTime());
        assertEquals(11, settings.getCount());
    }

    @Test
    public void testModeIsTrueFromEitherTheRuntimeOrTheStoredFlag() {
        // Neither flag is set yet, so test mode starts off.
        assertFalse(settings.isTestMode());
        GarrevoAds.setTestMode(true);
        assertTrue(settings.isTestMode());
        // The runtime flag is cleared first, so the true that follows can only come from the
        // stored flag.
        GarrevoAds.setTestMode(false);
        editor().putBoolean("testMode", true).commit();
        assertTrue(settings.isTestMode());
    }
}
