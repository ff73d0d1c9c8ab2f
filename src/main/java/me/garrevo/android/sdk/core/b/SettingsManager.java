/*
 * Provides one process-wide access point for SDK settings and forwards reads and writes to the
 * backing stores. Almost every method delegates to PreferenceStore.getInstance(). setSenderId goes
 * to LongStore instead, and isTestMode also consults GarrevoAds. ConfigParser is the caller shown
 * that fills it from server JSON, and the getters read back stored identifiers, probabilities and
 * times. The class has no field besides its own instance, so all state lives in the stores.
 */
package me.garrevo.android.sdk.core.b;

import me.garrevo.android.sdk.advertise.GarrevoAds;
import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.a.PreferenceStore;
import me.garrevo.android.sdk.core.n.LongStore;

public class SettingsManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final SettingsManager instance = new SettingsManager();

    /**
     * Private, so the field above is the only instance.
     */
    private SettingsManager() {

    }

    public static SettingsManager getInstance() {
        return instance;
    }


    /**
     * Stores the value as given, with no range check here, so whatever ConfigParser reads with
     * getInt is forwarded unchanged.
     */
    public void setBannerDisplayProbability(int probability) {
        PreferenceStore.getInstance().setBannerDisplayProbability(probability);
    }

    /**
     * Unlike every other setter, this writes through LongStore. It uses
     * Garrevo.applicationContext as it stands at the moment of the call.
     */
    public void setSenderId(long senderId) {
        LongStore.store(Garrevo.applicationContext, senderId);
    }

    public void setApplicationId(String applicationId) {
        // A null id is ignored, so the previously stored application id stays. The unit id setters
        // below use the same guard.
        if (applicationId != null)
            PreferenceStore.getInstance().setApplicationId(applicationId);
    }

    public void setGoogleAdsEnabled(boolean googleAdsEnabled) {
        PreferenceStore.getInstance().setGoogleAdsEnabled(googleAdsEnabled);
    }

    public void setInterstitialDisplayProbability(int probability) {
        PreferenceStore.getInstance().setInterstitialDisplayProbability(probability);
    }

    public void setSendInterval(long sendInterval) {
        PreferenceStore.getInstance().setSendInterval(sendInterval);
    }

    public void setBannerUnitId(String bannerUnitId) {
        if (bannerUnitId != null) {
            PreferenceStore.getInstance().setBannerUnitId(bannerUnitId);
        }
    }

    /**
     * The runtime flag in GarrevoAds wins. The stored flag is read only when that flag is false,
     * so either source being true gives true.
     */
    public boolean isTestMode() {
        if (GarrevoAds.isTestMode()) {
            return true;
        }
        return PreferenceStore.getInstance().isTestMode();
    }

    public String getAppKey() {
        return PreferenceStore.getInstance().getAppKey();
    }

    public void setRewardedDisplayProbability(int rewardedDisplayProbability) {
        PreferenceStore.getInstance().setRewardedDisplayProbability(rewardedDisplayProbability);
    }

    public void setCountPerRequest(long countPerRequest) {
        PreferenceStore.getInstance().setCountPerRequest(countPerRequest);
    }

    public void setDialogUnitId(String dialogUnitId) {
        if (dialogUnitId != null) {
            PreferenceStore.getInstance().setDialogUnitId(dialogUnitId);
        }
    }

    public String getDeviceId() {
        return PreferenceStore.getInstance().getDeviceId();
    }

    public void setNativeDisplayProbability(int nativeDisplayProbability) {
        PreferenceStore.getInstance().setNativeDisplayProbability(nativeDisplayProbability);
    }

    public void setMaxHttpRequest(long maxHttpRequest) {
        PreferenceStore.getInstance().setMaxHttpRequest(maxHttpRequest);
    }

    /**
     * Unlike the unit id setters, this has no null guard and passes any value straight to
     * PreferenceStore; setPayload below behaves the same way.
     */
    public void setUserId(String userId) {
        PreferenceStore.getInstance().setUserId(userId);
    }

    public String getAdvertisingId() {
        return PreferenceStore.getInstance().getAdvertisingId();
    }

    public void setInterstitialFrequencyCount(int interstitialFrequencyCount) {
        PreferenceStore.getInstance().setInterstitialFrequencyCount(interstitialFrequencyCount);
    }

    public void setSendIntervalDistance(long sendIntervalDistance) {
        PreferenceStore.getInstance().setSendIntervalDistance(sendIntervalDistance);
    }

    public void setInterstitialId(String interstitialId) {
        if (interstitialId != null) {
            PreferenceStore.getInstance().setInterstitialId(interstitialId);
        }
    }

    public String getPackageName() {
        return PreferenceStore.getInstance().getPackageName();
    }

    public void setAvailabilityInterval(long availabilityInterval) {
        PreferenceStore.getInstance().setAvailabilityInterval(availabilityInterval);
    }

    public void setRewardedId(String rewardedId) {
        if (rewardedId != null) {
            PreferenceStore.getInstance().setRewardedId(rewardedId);
        }
    }

    public String getToken() {
        return PreferenceStore.getInstance().getToken();
    }

    /**
     * ConfigParser passes it the period from the interstitialFrequencyCapping object.
     */
    public void setPeriod(long period) {
        PreferenceStore.getInstance().setPeriod(period);
    }

    public void setPayload(String payload) {
        PreferenceStore.getInstance().setPayload(payload);
    }

    public String getPushToken() {
        return PreferenceStore.getInstance().getPushToken();
    }

    /**
     * Each getter reads from PreferenceStore on every call, and this class caches nothing, so a
     * later ConfigParser update is seen at once.
     */
    public int getBannerDisplayProbability() {
        return PreferenceStore.getInstance().getBannerDisplayProbability();
    }

    public int getInterstitialDisplayProbability() {
        return PreferenceStore.getInstance().getInterstitialDisplayProbability();
    }

    public int getRewardedDisplayProbability() {
        return PreferenceStore.getInstance().getRewardedDisplayProbability();
    }

    /**
     * This and the other time getters below have no matching setters in this class.
     */
    public long getTimestamp() {
        return PreferenceStore.getInstance().getTimestamp();
    }

    public String getSessionId() {
        return PreferenceStore.getInstance().getSessionId();
    }

    public long getLastSendTime() {
        return PreferenceStore.getInstance().getLastSendTime();
    }

    public long getLastUpdateTime() {
        return PreferenceStore.getInstance().getLastUpdateTime();
    }

    public long getLastSessionTime() {
        return PreferenceStore.getInstance().getLastSessionTime();
    }

    public long getLastRequestTime() {
        return PreferenceStore.getInstance().getLastRequestTime();
    }

    public long getLastConfigTime() {
        return PreferenceStore.getInstance().getLastConfigTime();
    }

    public long getAdsDisplayTime() {
        return PreferenceStore.getInstance().getAdsDisplayTime();
    }

    /**
     * Reads straight from PreferenceStore.getCount. This class has no setter for it.
     */
    public int getCount() {
        return PreferenceStore.getInstance().getCount();
    }

}
