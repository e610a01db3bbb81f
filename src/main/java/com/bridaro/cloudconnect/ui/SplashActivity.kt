/*
 * Launch screen that shows a guide pager and then routes the user. If the device language is
 * Chinese and the stored consent is not true, a non-cancelable agreement dialog must be accepted
 * first; otherwise login starts at once. Login observes two view model results. A cUser with ok
 * opens ConnectActivity2; otherwise autoLogin is called. A user with ok opens ConnectActivity;
 * otherwise LoginEntryActivity opens with the saved username. Each route finishes the splash
 * screen.
 */
package com.bridaro.cloudconnect.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.bridaro.cloudconnect.App
import com.bridaro.cloudconnect.Config
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.DialogAgreementBinding
import com.bridaro.cloudconnect.ui.adapter.SplashGuideAdapter
import com.bridaro.cloudconnect.ui.view.MyClickableSpan
import com.bridaro.cloudconnect.util.SharedPreferenceUtil
import com.bridaro.cloudconnect.viewmodel.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    companion object {
        /**
         * Preference file and key for the consent flag: true means agreed, false means declined.
         */
        const val SP_PRIVACY = "SP_PRIVACY"
        const val SP_AGREE = "SP_AGREE"
    }

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ViewPager2(this).apply { adapter = SplashGuideAdapter() })
        // 中文环境下，用户同意隐私条款之后才启动SDK并登录
        if (resources.configuration.locales[0].language == "zh" &&
            SharedPreferenceUtil.get(SP_PRIVACY, SP_AGREE, this) as Boolean? != true
        ) {
            // Reached when the flag is missing or false, so a user who declined sees the dialog
            // again on the next launch.
            showPrivacy()
        } else {
            login()
        }
    }

    private fun login() {
        // A failed cUser check falls through to autoLogin instead of opening a screen.
        viewModel.cUser.observe(this) { cUser ->
            if (cUser?.ok == true) open(Intent(this, ConnectActivity2::class.java)) else viewModel.autoLogin()
        }
        viewModel.user.observe(this) { user ->
            if (user?.ok == true) {
                open(Intent(this, ConnectActivity::class.java))
            } else {
                open(Intent(this, LoginEntryActivity::class.java).putExtra(LoginEntryActivity.USERNAME, viewModel.getUsername()))
            }
        }
        viewModel.ccCheckSecret()
    }

    private fun open(intent: Intent) {
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }

    private fun showPrivacy() {
        // Not cancelable, so the dialog closes only through the agree or disagree buttons.
        val dialog = AlertDialog.Builder(this).setCancelable(false).create()
        val binding = DialogAgreementBinding.inflate(layoutInflater)
        // Without LinkMovementMethod, taps never reach the ClickableSpan's onClick.
        binding.tvTip1.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTip1.text = SpannableStringBuilder(getString(R.string.agreement_tip1)).apply {
            // These offsets are fixed character positions inside agreement_tip1. Characters 33 to
            // 38 link to the policy page and 39 to 44 to the privacy page. If the string's text
            // changes, these numbers must change too, or the links land on the wrong words.
            link(33, 39, Config.POLICY_URL)
            link(39, 45, Config.PRIVACY_URL)
        }
        binding.tvAgree.setOnClickListener {
            SharedPreferenceUtil.save(SP_PRIVACY, SP_AGREE, true, this)
            dialog.dismiss()
            (application as App).initAfterUserAccept()
            // Consent is saved and the app's deferred initialisation runs before login, matching
            // the rule checked in onCreate.
            login()
        }
        binding.tvDisagree.setOnClickListener {
            // Stores the refusal and closes the app screen without logging in.
            SharedPreferenceUtil.save(SP_PRIVACY, SP_AGREE, false, this)
            dialog.dismiss()
            finish()
        }
        dialog.setView(binding.root)
        dialog.show()
    }

    private fun SpannableStringBuilder.link(start: Int, end: Int, url: String) {
        // Opens WebActivity with the page under the "URL" extra, which WebActivity reads.
        setSpan(object : MyClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@SplashActivity, WebActivity::class.java).putExtra("URL", url))
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour must come from here because MyClickableSpan drops the default link colour.
        setSpan(ForegroundColorSpan(getColor(R.color.blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
