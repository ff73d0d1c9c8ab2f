/*
 * Copies fields from server JSON responses into stored settings. Three independent static entry
 * points each take a parsed response: applyId reads a top-level id, applyConfig walks data.garrevo
 * and its googleAds, fcm and requests sections, and applyUser keeps data.user as text. Each
 * present key is written through SettingsManager, or through PreferenceStore for the user, one at
 * a time. An absent key or section writes nothing, so earlier stored values survive a partial
 * response. A value of the wrong JSON type throws JSONException out of the method, and anything
 * written before it stays in place.
 */
package me.garrevo.android.sdk.core.b;

import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.a.PreferenceStore;
import me.garrevo.android.sdk.core.n.RequestScheduler;
import me.garrevo.android.sdk.core.n.ValueParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no state of its own; every result goes to the settings
 * stores.
 */
public class ConfigParser {
    /**
     * Only a top-level "id" key counts. When it is absent, the stored user id is left unchanged.
     */
    public static void applyId(JSONObject jsonObject) throws JSONException{
        if (jsonObject.has("id")) {
            SettingsManager.getInstance().setUserId(jsonObject.getString("id"));
        }
    }

    /**
     * The expected shape is {"data":{"garrevo":{...}}}. If data or garrevo is missing, the call
     * does nothing. Each of the three inner sections is optional and handled on its own. For
     * example, {"data":{"garrevo":{"fcm":{"payload":"x"}}}} writes only the payload and does not
     * schedule requests.
     */
    public static void applyConfig(JSONObject jsonObject) throws JSONException {
        if(jsonObject.has("data")){
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if(dataObject.has("garrevo")) {
                JSONObject garrevoObject = dataObject.getJSONObject("garrevo");
                if(garrevoObject.has("googleAds")) {
                    JSONObject googleAdsObject = garrevoObject.getJSONObject("googleAds");
                    // Each googleAds key is optional and written separately, so a response may
                    // update a single unit id and leave the rest as stored.
                    if(googleAdsObject.has("enabled")){
                        SettingsManager.getInstance().setGoogleAdsEnabled(googleAdsObject.getBoolean("enabled"));
                    }
                    if(googleAdsObject.has("applicationId")){
                        String applicationId = googleAdsObject.getString("applicationId");
                        if (applicationId != null) {
                            SettingsManager.getInstance().setApplicationId(applicationId);
                        }
                    }
                    if(googleAdsObject.has("bannerUnitId")) {
                        String bannerUnitId = googleAdsObject.getString("bannerUnitId");
                        if (bannerUnitId != null) {
                            SettingsManager.getInstance().setBannerUnitId(bannerUnitId);
                        }
                    }
                    if(googleAdsObject.has("dialogUnitId")) {
                        String dialogUnitId = googleAdsObject.getString("dialogUnitId");
                        if (dialogUnitId != null) {
                            SettingsManager.getInstance().setDialogUnitId(dialogUnitId);
                        }
                    }
                    if(googleAdsObject.has("interstitialId")) {
                        String interstitialId = googleAdsObject.getString("interstitialId");
                        if (interstitialId != null) {
                            SettingsManager.getInstance().setInterstitialId(interstitialId);
                        }
                    }
                    if(googleAdsObject.has("rewardedId")) {
                        String rewardedId = googleAdsObject.getString("rewardedId");
                        if (rewardedId != null) {
                            SettingsManager.getInstance().setRewardedId(rewardedId);
                        }
                    }
                    // The probabilities are read as JSON ints with getInt. The requests values
                    // further down are read as strings instead.
                    if(googleAdsObject.has("bannerDisplayProbability")) {
                        SettingsManager.getInstance().setBannerDisplayProbability(googleAdsObject.getInt("bannerDisplayProbability"));
                    }
                    if(googleAdsObject.has("interstitialDisplayProbability")) {
                        SettingsManager.getInstance().setInterstitialDisplayProbability(googleAdsObject.getInt("interstitialDisplayProbability"));
                    }
                    if(googleAdsObject.has("rewardedDisplayProbability")) {
                        SettingsManager.getInstance().setRewardedDisplayProbability(googleAdsObject.getInt("rewardedDisplayProbability"));
                    }
                    if(googleAdsObject.has("nativeDisplayProbability")) {
                        SettingsManager.getInstance().setNativeDisplayProbability(googleAdsObject.getInt("nativeDisplayProbability"));
                    }
                    // Frequency capping is a nested object. Its period goes to the generic
                    // setPeriod and its count goes to setInterstitialFrequencyCount; either may be
                    // missing.
                    if(googleAdsObject.has("interstitialFrequencyCapping")) {
                        JSONObject interstitialFrequencyCappingObject = googleAdsObject.getJSONObject("interstitialFrequencyCapping");
                        if(interstitialFrequencyCappingObject.has("period")) {
                            SettingsManager.getInstance().setPeriod(interstitialFrequencyCappingObject.getLong("period"));
                        }
                        if(interstitialFrequencyCappingObject.has("count")) {
                            SettingsManager.getInstance().setInterstitialFrequencyCount(interstitialFrequencyCappingObject.getInt("count"));
                        }
                    }
                }
                if(garrevoObject.has("fcm")) {
                    JSONObject fcmObject = garrevoObject.getJSONObject("fcm");
                    // senderId is read with getString and turned into a long by
                    // ValueParser.parseLong. It is then stored through setSenderId, which writes
                    // to LongStore rather than PreferenceStore.
                    if(fcmObject.has("senderId")){
                        SettingsManager.getInstance().setSenderId(ValueParser.parseLong(fcmObject.getString("senderId")));
                    }
                    if(fcmObject.has("payload")){
                        SettingsManager.getInstance().setPayload(fcmObject.getString("payload"));
                    }
                }
                if(garrevoObject.has("requests")) {
                    JSONObject requestsObject = garrevoObject.getJSONObject("requests");
                    // All five request values follow the same getString then ValueParser.parseLong
                    // path as senderId.
                    if(requestsObject.has("sendInterval")){
                        SettingsManager.getInstance().setSendInterval(ValueParser.parseLong(requestsObject.getString("sendInterval")));
                    }
                    if(requestsObject.has("countPerRequest")){
                        SettingsManager.getInstance().setCountPerRequest(ValueParser.parseLong(requestsObject.getString("countPerRequest")));
                    }
                    if(requestsObject.has("maxHttpRequest")){
                        SettingsManager.getInstance().setMaxHttpRequest(ValueParser.parseLong(requestsObject.getString("maxHttpRequest")));
                    }
                    if(requestsObject.has("sendIntervalDistance")){
                        SettingsManager.getInstance().setSendIntervalDistance(ValueParser.parseLong(requestsObject.getString("sendIntervalDistance")));
                    }
                    if(requestsObject.has("availabilityInterval")){
                        SettingsManager.getInstance().setAvailabilityInterval(ValueParser.parseLong(requestsObject.getString("availabilityInterval")));
                    }
                    // Runs whenever a requests block is present, even an empty one, and only after
                    // all of its values have been written. It uses Garrevo.applicationContext as
                    // that field stands at this moment.
                    RequestScheduler.schedule(Garrevo.applicationContext);
                }

            }
        }
    }

    /**
     * Stores the whole data.user object as its JSON text directly in PreferenceStore, bypassing
     * SettingsManager. No field inside it is checked, and nothing is written unless both data and
     * user exist.
     */
    public static void applyUser(JSONObject jsonObject) throws JSONException{
        if(jsonObject.has("data")){
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if(dataObject.has("user")) {
                JSONObject userObject = dataObject.getJSONObject("user");
                PreferenceStore.getInstance().setUser(userObject.toString());
            }
        }
    }
}
