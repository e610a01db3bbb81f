// Stand-in for Tencent Bugly's com.tencent.bugly.Bugly (crashreport_upgrade is not served; the served
// crashreport has no Bugly class): a crash-report service, not rebuilt, so init reports nowhere.
package com.tencent.bugly;

import android.content.Context;

public final class Bugly {
    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
