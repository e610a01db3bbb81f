/*
 * Broadcast receiver that reads the push's extra JSON into a PushMessage with Gson. It then
 * launches ConnectActivity with the message type as an extra.
 */
package com.bridaro.cloudconnect.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.bridaro.cloudconnect.entity.PushMessage;
import com.bridaro.cloudconnect.ui.ConnectActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 用户点开推送通知：附加字段按 PushMessage 读取，打开 ConnectActivity 并带上推送类型
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Gson returns null for a null JSON string instead of throwing, so a push without the
        // extra reaches the null check below.
        PushMessage message = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), PushMessage.class);
        Intent connect = new Intent(context, ConnectActivity.class);
        connect.putExtra(ConnectActivity.Companion.getPUSHTYPE(), message == null ? null : message.getType());
        // NEW_TASK is required because a receiver's context is not an activity.
        connect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(connect);
    }
}
