/*
 * Binds an authenticator for the user named in the LoginActivity extras by showing a QR image and
 * letting the user copy the raw code. It then submits the typed code through
 * BindAuthenticatorViewModel. The view model's progress, error and bind LiveData feed the
 * inherited showLoading and onError and decide the outcome: a successful bind closes the screen,
 * and any other reply shows its msg.
 */
package com.bridaro.cloudconnect.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivityBindAuthenticatorBinding
import com.bridaro.cloudconnect.viewmodel.BindAuthenticatorViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BindAuthenticatorActivity : Hilt_BindAuthenticatorActivity() {
	private lateinit var binding: ActivityBindAuthenticatorBinding
	private val viewModel: BindAuthenticatorViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityBindAuthenticatorBinding.inflate(layoutInflater)
		setContentView(binding.root)
		initView()
	}

	fun initView() {
		// Observers are bound to this activity's lifecycle, so they stop delivering once it is
		// destroyed.
		viewModel.progress().observe(this) {
			showLoading(it)
		}
		viewModel.error().observe(this) {
			onError(it)
		}
		viewModel.bind().observe(this) {
			// A null reply fails the ok == true check, so it does not finish the screen.
			if (it?.ok == true) {
				finish()
			} else {
				binding.tvWarming.text = it.msg
			}
		}

		// Either extra may be absent; username is forced non-null only when Bind is tapped.
		val username = intent.getStringExtra(LoginActivity.USERNAME)
		val qrCode = intent.getStringExtra(LoginActivity.QRCODE)
		binding.tvUsername.setText(username)
		binding.tvBind.setOnClickListener {
			// The entered code is sent as typed, with no trimming or length check before it
			// reaches the view model.
			viewModel.setTotp(username!!, binding.etTotp.text.toString())
		}
		binding.tvBack.setOnClickListener { onBackPressed() }
		binding.tvCopySecurityKey.setOnClickListener {
			val clipboardManager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			// This copies the same qrCode string that the image below encodes, so it can be pasted
			// elsewhere.
			val clip = ClipData.newPlainText("Label", qrCode)
			clipboardManager.setPrimaryClip(clip)

			Toast.makeText(this, getString(R.string.toast_copied), Toast.LENGTH_SHORT).show()
		}

		// The image host comes from the cloudconnect.qr.url system property, with a built-in
		// fallback, and the code is appended as the qrcode query parameter.
		Glide.with(this)
			.load(System.getProperty("cloudconnect.qr.url", "https://api.qrservice.example") + "/aaa/?qrcode=$qrCode")
			.into(binding.ivQrCode)
	}
}
