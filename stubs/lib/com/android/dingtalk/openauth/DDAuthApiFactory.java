// Stand-in for the DingTalk open-auth SDK (com.alibaba.android:ddopenauth, not served) and for the DingTalk
// app's sign-in behind it. authLogin() plays the user authorising in DingTalk: like the real SDK it answers by
// starting the calling app's <package>.ddauth.DDAuthActivity with the extras authCode / state / error / type.
// The auth code is made for this request (appId, redirectUri, a fresh nonce) and logged; a blank appId gets an error.
package com.android.dingtalk.openauth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.dingtalk.openauth.utils.DDAuthConstant;

import java.security.SecureRandom;

import org.apache.commons.codec.digest.DigestUtils;

public class DDAuthApiFactory {

    public static IDDAuthApi createDDAuthApi(Context context, AuthLoginParam param) {
        return () -> {
            String packageName = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, packageName + ".ddauth.DDAuthActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(DDAuthConstant.CALLBACK_EXTRA_TYPE, DDAuthConstant.AUTH_LOGIN_TYPE_APP);
            String nonce = Long.toHexString(new SecureRandom().nextLong());
            intent.putExtra(DDAuthConstant.CALLBACK_EXTRA_STATE, nonce);
            if (TextUtils.isEmpty(param.appId)) {
                intent.putExtra(DDAuthConstant.CALLBACK_EXTRA_ERROR, "invalid appId");
                System.out.println("DingTalk stand-in: refused, blank appId");
            } else {
                String authCode = code(param.appId + "|" + param.redirectUri + "|" + nonce);
                intent.putExtra(DDAuthConstant.CALLBACK_EXTRA_AUTH_CODE, authCode);
                System.out.println("DingTalk stand-in: authCode " + authCode + " for appId " + param.appId
                        + " redirect " + param.redirectUri);
            }
            context.startActivity(intent);
            return true;
        };
    }

    private static String code(String request) {
        // Unlike DingTalk's server-issued code, this one is only the first 32 hex digits of a
        // SHA-256 of the request.
        return DigestUtils.sha256Hex(request).substring(0, 32);
    }
}
