/*
 * Runs a two-step password reset for the username passed in the intent: step one checks a
 * verification code, step two submits a new password and closes the screen on success. View-model
 * LiveData results drive the screen: any failed or null result writes its message to the warning
 * text and shows a toast, and a passed code check swaps step 1 for step 2. The username must be
 * read from the intent before the code request, which needs it.
 */
package com.bridaro.cloudconnect.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivityPasswordReset2Binding
import com.bridaro.cloudconnect.viewmodel.PasswordResetViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PasswordResetActivity2 : Hilt_PasswordResetActivity2() {
    private lateinit var binding: ActivityPasswordReset2Binding
    private val viewModel by viewModels<PasswordResetViewModel>()
    /**
     * Set from the intent in initView, or empty if the extra is missing; every view-model call
     * sends this value.
     */
    private var username = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordReset2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        viewModel.progress().observe(this) { showLoading(it) }
        viewModel.error().observe(this) { onError(it) }

        // Only failures are reported here, so a successful send leaves the screen unchanged.
        viewModel.cCaptchaSend.observe(this) {
            if (it == null || it.ok != true) {
                binding.tvWarming.text = it?.msg
                Toast.makeText(this, it?.msg, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.cCaptchaCheck.observe(this) {
            if (it?.ok == true) {
                binding.viewStep1.visibility = View.GONE
                binding.viewStep2.visibility = View.VISIBLE
            } else {
                binding.tvWarming.text = it?.msg
                Toast.makeText(this, it?.msg, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.cReset.observe(this) {
            if (it?.ok == true) {
                finish()
            } else {
                binding.tvWarming.text = it?.msg
                Toast.makeText(this, it?.msg, Toast.LENGTH_SHORT).show()
            }
        }

        binding.tvNextStep.setOnClickListener {
            // An empty field only writes the prompt to the warning text, with no toast, and no
            // request is made.
            if (binding.etCaptcha.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_code)
                return@setOnClickListener
            }
            viewModel.ccCheckResetPasswordCode(username, binding.etCaptcha.text.toString())
        }
        binding.tvResetPsw.setOnClickListener {
            if (binding.etPassword.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_new_pwd)
                return@setOnClickListener
            }
            viewModel.ccSetNewPassword(username, binding.etPassword.text.toString())
        }
        binding.tvBack.setOnClickListener { onBackPressed() }
        val initPassword = intent.getBooleanExtra(LoginEntryActivity.INITPASSWORD, false)
        // Read before the branch below, because the code request sends this value.
        username = intent.getStringExtra(LoginEntryActivity.USERNAME) ?: ""
        if (initPassword) { // 初始化密码,直接进入重置
            binding.viewStep1.visibility = View.GONE
            binding.viewStep2.visibility = View.VISIBLE
        } else {
            // Reached on every onCreate, so a recreated activity requests a new code again.
            viewModel.ccSendResetPasswordCode(username)
        }
    }
}
