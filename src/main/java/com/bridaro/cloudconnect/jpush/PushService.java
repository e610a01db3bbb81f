/*
 * Extends the JPush common service unchanged, adding no members of its own.
 */
package com.bridaro.cloudconnect.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
