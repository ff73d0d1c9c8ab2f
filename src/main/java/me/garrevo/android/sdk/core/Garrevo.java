package me.garrevo.android.sdk.core;

import android.content.Context;

/**
 * The SDK's shared state. The app sets its context here before it uses the SDK.
 */
public class Garrevo {

    public static Context applicationContext;
}
