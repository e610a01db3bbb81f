/*
 * Shows the authenticator binding screen. It reads a username, password and base64 QR code from
 * the launching intent, draws the QR image, and lets the user copy the raw QR string. Tapping bind
 * sends the username, password and typed TOTP code through the view model's ccLogin. Progress,
 * error and user-info LiveData drive the loading, error and result handling. initView must run
 * after the binding is inflated, because its observers and listeners touch binding views.
 */
package com.bridaro.cloudconnect.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivityBindAuthenticator2Binding
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.util.BitmapUtil
import com.bridaro.cloudconnect.viewmodel.BindAuthenticatorViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class BindAuthenticatorActivity2 : Hilt_BindAuthenticatorActivity2() {
    private lateinit var binding: ActivityBindAuthenticator2Binding
    private val viewModel by viewModels<BindAuthenticatorViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindAuthenticator2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        viewModel.progress().observe(this) {
            showLoading(it)
        }
        viewModel.error().observe(this) {
            onError(it)
        }
        viewModel.cUserInfo.observe(this) {
            onLogin(it)
        }
        // Missing username or password extras become empty strings, while qrcode stays nullable
        // and is used as-is for copying and decoding.
        val username = intent.getStringExtra(LoginEntryActivity.USERNAME).orEmpty()
        val password = intent.getStringExtra(LoginEntryActivity.PASSWORD).orEmpty()
        val qrcode = intent.getStringExtra(LoginEntryActivity.QRCODE)

        binding.tvUsername.text = username
        binding.tvBind.setOnClickListener {
            viewModel.ccLogin(username, password, binding.etTotp.text.toString(), "")
        }
        binding.tvBack.setOnClickListener {
            onBackPressed()
        }
        binding.tvCopySecurityKey.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", qrcode)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, getString(R.string.toast_copied), Toast.LENGTH_SHORT).show()
        }
        val bitmap = BitmapUtil.decodeBase64ToBitmap(qrcode)
        binding.ivQrCode.setImageBitmap(bitmap)
    }

    private fun onLogin(resp: CUserInfo?) {
        Timber.d("onLogin:$resp")
        // Only a null or non-ok response is acted on. An ok response leaves the screen open
        // unchanged.
        if (resp?.ok != true) {
            val code = resp?.code.orEmpty()
            // A failing response can still close the screen: a code containing this marker
            // finishes the activity. A null response gives an empty code and falls through to
            // showing the SDK error.
            if (code.contains("SET TOTP SUCCESS")) {
                finish()
            } else {
                binding.tvWarming.text = CCSdk.ccGetError()
            }
        }
    }
}
