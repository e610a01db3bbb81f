/*
 * Stand-in for the JPush Android SDK's cn.jpush.android.service.JCommonService, the service the app
 * extends (jpush.PushService) so the SDK can run its connection in the app's process.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
