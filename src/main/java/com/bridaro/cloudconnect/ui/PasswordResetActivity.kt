/*
 * Runs a two-step password reset screen. Step one sends a captcha for the typed username and
 * checks it; step two submits the new password. Each click handler checks its fields, writes a
 * warning on empty input, and calls the view model. Results come back through observed LiveData,
 * which re-enables the send button, swaps the step views, shows toasts, or closes the screen. Both
 * steps read the username from the same edit field, which is prefilled from the launching intent.
 */
package com.bridaro.cloudconnect.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivityPasswordResetBinding
import com.bridaro.cloudconnect.viewmodel.PasswordResetViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PasswordResetActivity : Hilt_PasswordResetActivity() {
    /**
     * Set in onCreate before initView runs, because every observer and listener below reads it.
     */
    private lateinit var binding : ActivityPasswordResetBinding
    private val viewModel : PasswordResetViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordResetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        viewModel.progress().observe(this) {
            showLoading(it)
        }
        viewModel.error().observe(this) {
            onError(it)
        }
        viewModel.captchaSend.observe(this) {
            // Stays unclickable after a successful send, but a failed or null result makes it
            // clickable again so the user can retry.
            binding.tvSendCaptcha.isClickable = !(it?.ok == true)
            Toast.makeText(this, it?.msg, Toast.LENGTH_SHORT).show()
        }
        viewModel.captchaCheck.observe(this) {
            if (it?.ok == true) {
                // The step-one field is only hidden, not cleared, so step two still reads
                // etUsername when it submits.
                binding.tvUsername.text = binding.etUsername.text
                binding.viewStep1.visibility = View.GONE
                binding.viewStep2.visibility = View.VISIBLE
            } else {
                Toast.makeText(this, it?.msg, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.reset.observe(this) {
            Toast.makeText(this, it?.msg, Toast.LENGTH_SHORT).show()
            // Only an ok result closes the screen; a failure leaves step two open so the password
            // can be retried.
            if (it?.ok == true) finish()
        }
        binding.etUsername.setText(intent.getStringExtra(LoginActivity.USERNAME))
        binding.tvSendCaptcha.setOnClickListener {
            if (binding.etUsername.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_username)
                return@setOnClickListener
            }
            // Disabled before the request so repeat taps can't send again while waiting; the
            // captchaSend observer decides when to re-enable it.
            binding.tvSendCaptcha.isClickable = false
            val username = binding.etUsername.text.toString()
            viewModel.sendCode(username)
        }
        binding.tvNextStep.setOnClickListener {
            if (binding.etUsername.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_username)
                return@setOnClickListener
            }
            if (binding.etCaptcha.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_code)
                return@setOnClickListener
            }
            val username = binding.etUsername.text.toString()
            val code = binding.etCaptcha.text.toString()
            viewModel.resetCheckCode(username, code)
        }
        binding.tvResetPsw.setOnClickListener {
            if (binding.etPassword.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_new_pwd)
                return@setOnClickListener
            }
            val username = binding.etUsername.text.toString()
            val psw = binding.etPassword.text.toString()
            viewModel.resetPassword(username, psw)
        }
        binding.tvBack.setOnClickListener {
            onBackPressed()
        }
        // Initial password setup skips the captcha step
        if (intent.getBooleanExtra(LoginActivity.INITPASSWORD, false)) {
            // The username here comes only from the intent extra, since step one never runs.
            binding.tvUsername.text = binding.etUsername.text
            binding.viewStep1.visibility = View.GONE
            binding.viewStep2.visibility = View.VISIBLE
        }
    }

}
