/*
 * Keeps the SDK's settings as typed key-value pairs in one private SharedPreferences file, behind
 * a single eagerly created instance. Every setter and getter first opens the file through
 * preferences(), which reads Garrevo.applicationContext at that moment, so that context must be
 * set before the first call. Setters each open their own editor and call apply(), so several
 * values set in a row are separate writes, not one atomic change. Getters return 0, null or false
 * for a key never written.
 */
package me.garrevo.android.sdk.core.a;

import android.content.Context;
import android.content.SharedPreferences;

import me.garrevo.android.sdk.core.Garrevo;

/**
 * A single shared instance that keeps the SDK's settings in a SharedPreferences file of its own.
 * The file is taken from Garrevo.applicationContext at each call, so a new context is picked up.
 * A value never written reads as 0, null or false.
 */
public class PreferenceStore {

    /**
     * Public so that tests and other code can open the same file directly, as ConfigParserTest and
     * ResponseExample do.
     */
    public static final String FILE_NAME = "garrevo_preferences";

    /**
     * Created when the class loads; the class keeps no state of its own, so this instance is just
     * a shared handle onto the file.
     */
    private static final PreferenceStore instance = new PreferenceStore();

    private PreferenceStore() {

    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    /**
     * The file is looked up again on each call rather than cached; if Garrevo.applicationContext
     * is still null, every getter and setter fails with a NullPointerException.
     */
    private SharedPreferences preferences() {
        return Garrevo.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a getter
     * called straight afterwards already sees the new value.
     */
    public void setApplicationId(String applicationId) {
        preferences().edit().putString("applicationId", applicationId).apply();
    }

    /**
     * Long keys must be read back as longs; SharedPreferences throws ClassCastException when a key
     * stored with putLong is read with getInt, so a setter and its getter must keep the same type.
     */
    public void setAvailabilityInterval(long availabilityInterval) {
        preferences().edit().putLong("availabilityInterval", availabilityInterval).apply();
    }

    /**
     * Stored as an int and read back as an int by getBannerDisplayProbability, so a value of 70
     * comes back as 70.
     */
    public void setBannerDisplayProbability(int bannerDisplayProbability) {
        preferences().edit().putInt("bannerDisplayProbability", bannerDisplayProbability).apply();
    }

    public void setBannerUnitId(String bannerUnitId) {
        preferences().edit().putString("bannerUnitId", bannerUnitId).apply();
    }

    public void setCountPerRequest(long countPerRequest) {
        preferences().edit().putLong("countPerRequest", countPerRequest).apply();
    }

    public void setDialogUnitId(String dialogUnitId) {
        preferences().edit().putString("dialogUnitId", dialogUnitId).apply();
    }

    public void setGoogleAdsEnabled(boolean googleAdsEnabled) {
        preferences().edit().putBoolean("googleAdsEnabled", googleAdsEnabled).apply();
    }

    public void setInterstitialDisplayProbability(int interstitialDisplayProbability) {
        preferences().edit().putInt("interstitialDisplayProbability", interstitialDisplayProbability).apply();
    }

    public void setInterstitialFrequencyCount(int interstitialFrequencyCount) {
        preferences().edit().putInt("interstitialFrequencyCount", interstitialFrequencyCount).apply();
    }

    public void setInterstitialId(String interstitialId) {
        preferences().edit().putString("interstitialId", interstitialId).apply();
    }

    public void setMaxHttpRequest(long maxHttpRequest) {
        preferences().edit().putLong("maxHttpRequest", maxHttpRequest).apply();
    }

    public void setNativeDisplayProbability(int nativeDisplayProbability) {
        preferences().edit().putInt("nativeDisplayProbability", nativeDisplayProbability).apply();
    }

    public void setPayload(String payload) {
        preferences().edit().putString("payload", payload).apply();
    }

    /**
     * Stored as a long; ConfigParserTest expects 3600 here as 3600L next to
     * interstitialFrequencyCount stored as an int.
     */
    public void setPeriod(long period) {
        preferences().edit().putLong("period", period).apply();
    }

    public void setRewardedDisplayProbability(int rewardedDisplayProbability) {
        preferences().edit().putInt("rewardedDisplayProbability", rewardedDisplayProbability).apply();
    }

    public void setRewardedId(String rewardedId) {
        preferences().edit().putString("rewardedId", rewardedId).apply();
    }

    public void setSendInterval(long sendInterval) {
        preferences().edit().putLong("sendInterval", sendInterval).apply();
    }

    public void setSendIntervalDistance(long sendIntervalDistance) {
        preferences().edit().putLong("sendIntervalDistance", sendIntervalDistance).apply();
    }

    public void setUser(String user) {
        preferences().edit().putString("user", user).apply();
    }

    public void setUserId(String userId) {
        preferences().edit().putString("userId", userId).apply();
    }

    /**
     * Reads only the stored flag; the runtime flag in GarrevoAds is not consulted here.
     */
    public boolean isTestMode() {
        return preferences().getBoolean("testMode", false);
    }

    /**
     * The string getters fall back to null, so callers must handle a key that was never written.
     */
    public String getAppKey() {
        return preferences().getString("appKey", null);
    }

    public String getDeviceId() {
        return preferences().getString("deviceId", null);
    }

    public String getAdvertisingId() {
        return preferences().getString("advertisingId", null);
    }

    public String getPackageName() {
        return preferences().getString("packageName", null);
    }

    public String getToken() {
        return preferences().getString("token", null);
    }

    public String getPushToken() {
        return preferences().getString("pushToken", null);
    }

    public String getSessionId() {
        return preferences().getString("sessionId", null);
    }

    public int getBannerDisplayProbability() {
        return preferences().getInt("bannerDisplayProbability", 0);
    }

    public int getInterstitialDisplayProbability() {
        return preferences().getInt("interstitialDisplayProbability", 0);
    }

    public int getRewardedDisplayProbability() {
        return preferences().getInt("rewardedDisplayProbability", 0);
    }

    /**
     * The long getters fall back to 0, so a time never recorded reads the same as a stored 0.
     */
    public long getTimestamp() {
        return preferences().getLong("timestamp", 0);
    }

    public long getLastSendTime() {
        return preferences().getLong("lastSendTime", 0);
    }

    public long getLastUpdateTime() {
        return preferences().getLong("lastUpdateTime", 0);
    }

    public long getLastSessionTime() {
        return preferences().getLong("lastSessionTime", 0);
    }

    public long getLastRequestTime() {
        return preferences().getLong("lastRequestTime", 0);
    }

    public long getLastConfigTime() {
        return preferences().getLong("lastConfigTime", 0);
    }

    public long getAdsDisplayTime() {
        return preferences().getLong("adsDisplayTime", 0);
    }

    public int getCount() {
        return preferences().getInt("count", 0);
    }

    /**
     * Reads the key that setSendInterval writes; RequestScheduler uses this value, and 0 or below
     * makes it cancel the alarm instead of setting one.
     */
    public long getSendInterval() {
        return preferences().getLong("sendInterval", 0);
    }
}
