package me.garrevo.android.sdk.advertise;

/**
 * The app's runtime test-mode flag, false until the app sets it.
 */
public class GarrevoAds {

    private static boolean testMode;

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        GarrevoAds.testMode = testMode;
    }
}
