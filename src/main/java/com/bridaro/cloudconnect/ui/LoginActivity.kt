/*
 * Shows a sign-in screen, prefilled with a username and warning taken from the launching intent,
 * and hands the entered credentials to LoginViewModel.login. The user LiveData drives the outcome:
 * success opens ConnectActivity and closes this screen, while other responses are routed by their
 * code to extra input fields or to reset and binding screens. A login is submitted only once the
 * username is non-empty and the agreement toggle is selected. onCreate must inflate the binding
 * before initView runs, because every step there reads it.
 */
package com.bridaro.cloudconnect.ui

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivityLoginBinding
import com.bridaro.cloudconnect.ui.view.MyClickableSpan
import com.bridaro.cloudconnect.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    private val viewModel: LoginViewModel by viewModels()
    private lateinit var binding: ActivityLoginBinding

    /**
     * Intent extra keys shared with the screens this activity launches, so senders and receivers
     * read the same names.
     */
    companion object {
        val USERNAME = "USER_NAME"
        val QRCODE = "QR_CODE"
        val ERROR_MSG = "ERROR_MSG"
        val INITPASSWORD = "INIT_PASSWORD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        initStatement()
        // A missing extra gives null, which leaves the field empty.
        binding.etUsername.setText(intent.getStringExtra(USERNAME))
        binding.tvWarming.text = intent.getStringExtra(ERROR_MSG)
        viewModel.progress().observe(this) { showLoading(it) }
        viewModel.error().observe(this) { onError(it) }
        viewModel.user.observe(this) {
            // Only an explicit ok of true counts as success; everything else shows the message and
            // is routed by code.
            if (it?.ok == true) {
                startActivity(Intent(this, ConnectActivity::class.java))
                finish()
            } else {
                binding.tvWarming.text = it.msg
                // Codes are matched as exact strings, and an unmatched code only shows the warning
                // text.
                when (it.code) {
                    "NEED TOTP" -> {
                        // Revealing the field is enough for the next login: login() already sends
                        // every field's text.
                        binding.viewTotp.visibility = View.VISIBLE
                        binding.etTotp.requestFocus()
                    }
                    "NEED U2F TOKEN" -> {
                        binding.viewSecurityKey.visibility = View.VISIBLE
                        binding.etSecurityKey.requestFocus()
                    }
                    "SET NEW PASSWORD" -> {
                        // This activity is not finished here, so returning from the reset screen
                        // comes back to this form.
                        val intent = Intent(this, PasswordResetActivity::class.java).apply {
                            putExtra(USERNAME, binding.etUsername.text.toString())
                            // True marks a forced first-time reset; the forgot-password link below
                            // sends false for the same screen.
                            putExtra(INITPASSWORD, true)
                        }
                        startActivity(intent)
                    }
                    "SET NEW TOTP TOKEN" -> {
                        // Without a QR code, no binding screen opens and only the warning remains.
                        if (it.qrcode != null) {
                            val intent = Intent(this, BindAuthenticatorActivity::class.java).apply {
                                putExtra(USERNAME, binding.etUsername.text.toString())
                                putExtra(QRCODE, it.qrcode)
                            }
                            startActivity(intent)
                        }
                    }
                    "SET NEW U2F TOKEN" -> {
                        val intent = Intent(this, BindSecurityActivity::class.java).apply {
                            putExtra(USERNAME, binding.etUsername.text.toString())
                        }
                        startActivity(intent)
                    }
                }
            }
        }
        // The agreement starts unselected on every creation, so the check in login() fails until
        // the user taps it.
        binding.ivChecked.isSelected = false
        binding.ivChecked.setOnClickListener {
            it.isSelected = !it.isSelected
        }
        binding.ivChecked.setColorFilter(resources.getColor(R.color.blue))
        binding.tvRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        binding.tvForgetPassword.setOnClickListener {
            val intent = Intent(this, PasswordResetActivity::class.java).apply {
                putExtra(USERNAME, binding.etUsername.text.toString())
                putExtra(INITPASSWORD, false)
            }
            startActivity(intent)
        }
        binding.tvLogin.setOnClickListener {
            login()
        }
        // Returning false leaves the IME action unconsumed, so the keyboard's default handling
        // still runs after login().
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                login()
            }
            false
        }
        binding.etSecurityKey.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                login()
            }
            false
        }
        binding.etTotp.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                login()
            }
            false
        }
        // Enabled from the start, this callback replaces the default back handling and simply
        // finishes this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    private fun login() {
        // Only emptiness is checked, so a username of spaces passes and the password may be blank.
        if (binding.etUsername.text.isEmpty()) {
            binding.tvWarming.text = getString(R.string.input_phone)
            return
        }
        if (!binding.ivChecked.isSelected) {
            binding.tvWarming.text = getString(R.string.agree_protocol)
            return
        }
        // All four fields are always sent; a TOTP or security-key field that was never revealed
        // sends its current text, normally empty.
        viewModel.login(
            binding.etUsername.text.toString(),
            binding.etPassword.text.toString(),
            binding.etTotp.text.toString(),
            binding.etSecurityKey.text.toString()
        )
    }

    private fun initStatement() {
        // Positions of the two links inside login_tip depend on the translation
        var start1 = 32
        var end1 = 51
        var start2 = 52
        var end2 = 68
        // Only the language code is compared, so every Chinese region uses the second set of
        // offsets; all other locales use the first.
        if (resources.configuration.locales[0].language == "zh") {
            start1 = 5
            end1 = 11
            start2 = 12
            end2 = 18
        }
        // Each offset pair is a start-inclusive, end-exclusive range, and login_tip must be at
        // least end2 characters long in every locale, or setSpan throws.
        val builder = SpannableStringBuilder().apply {
            append(resources.getString(R.string.login_tip))
            // Both clickable spans open WebActivity with a different address under the same URL
            // key.
            setSpan(object : MyClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@LoginActivity, WebActivity::class.java).apply {
                        putExtra("URL", "https://terms.example/policy.html")
                    }
                    startActivity(intent)
                }
            }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(object : MyClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@LoginActivity, WebActivity::class.java).apply {
                        putExtra("URL", "https://terms.example/privacy.html")
                    }
                    startActivity(intent)
                }
            }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Colour spans cover the same ranges as the clickable spans, so the two link ranges
            // appear blue.
            setSpan(ForegroundColorSpan(resources.getColor(R.color.blue)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(resources.getColor(R.color.blue)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
        // Without a link movement method the TextView does not forward taps to the clickable
        // spans.
        binding.tvStatement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvStatement.text = builder
    }
}
