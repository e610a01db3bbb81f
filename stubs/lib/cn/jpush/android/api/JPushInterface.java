/*
 * Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushInterface (the SDK is not served):
 * the alias the app sets, kept in memory and logged; the names of the "notification opened" broadcast.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        // Kept and logged only; the SDK registers the alias with JPush's servers.
        JPushInterface.alias = alias;
        Log.d("JPushInterface", "setAlias " + sequence + ": " + alias);
    }

    /** the alias last set (the stand-in's state) */
    public static String getAlias() {
        return alias;
    }
}
