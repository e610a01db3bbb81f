/*
 * A clickable text span that opens the policy page in WebActivity, passing the page address under
 * the "URL" extra.
 */
package com.bridaro.cloudconnect.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.bridaro.cloudconnect.ui.view.MyClickableSpan

class ConnectActivityPolicySpan internal constructor(
    private val dialog: AlertDialog,
    private val activity: ConnectActivity,
) :
    MyClickableSpan() {

    override fun onClick(widget: View) {
        // Dismissing first means the dialog is no longer showing when the user comes back from the
        // web page.
        dialog.dismiss()
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra(
            "URL",
            "https://www.docs.example/terms/policy.html",
        )
        activity.startActivity(intent)
    }
}
