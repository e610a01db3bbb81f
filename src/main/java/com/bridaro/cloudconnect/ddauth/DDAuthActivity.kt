/*
 * Receives the authorization result as intent extras, forwards it once as an IDPEvent on the
 * default EventBus, and closes itself without showing anything.
 */
package com.bridaro.cloudconnect.ddauth

import android.app.Activity
import android.os.Bundle
import com.android.dingtalk.openauth.utils.DDAuthConstant
import com.bridaro.cloudconnect.entity.IDPEvent
import com.bridaro.cloudconnect.entity.IDPType
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * 钉钉授权回调: 钉钉以 <包名>.ddauth.DDAuthActivity 返回 authCode 或 error, 转成 IDPEvent 交给 LoginIdpActivity
 */
class DDAuthActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either extra may be absent, and both values are forwarded as read, including null.
        val code = intent.getStringExtra(DDAuthConstant.CALLBACK_EXTRA_AUTH_CODE)
        val error = intent.getStringExtra(DDAuthConstant.CALLBACK_EXTRA_ERROR)
        Timber.d("钉钉授权回调 code:%s error:%s", code, error)
        // The event is posted on the default bus while this activity is running. A subscriber not
        // registered at that moment never receives it, because the event is not sticky.
        EventBus.getDefault().post(IDPEvent(IDPType.ding, code, error))
        // finish runs right after posting, so this activity does not stay in the back stack.
        finish()
    }
}
