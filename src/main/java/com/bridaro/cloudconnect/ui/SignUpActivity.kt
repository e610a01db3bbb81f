/*
 * Runs a three-step sign-up flow in one screen: request a code for a phone number and group, check
 * the code, then submit a password with an optional nickname and comment. Each button calls the
 * view model, and each step's observer reveals the next step's view on success or shows the
 * returned message. The username is stored after the code check and passed to LoginEntryActivity
 * once sign-up succeeds.
 */
package com.bridaro.cloudconnect.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivitySignupBinding
import com.bridaro.cloudconnect.viewmodel.RegisterViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SignUpActivity : Hilt_SignUpActivity() {


    private val viewModel: RegisterViewModel by viewModels()
    private lateinit var binding: ActivitySignupBinding

    /**
     * Set only when the code check succeeds and read only when sign-up succeeds, so it holds the
     * phone and group that were verified.
     */
    private var username = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        viewModel.progress().observe(this) {
            showLoading(it)
        }
        viewModel.error().observe(this) {
            binding.tvWarming.text = it.message
            onError(it)
        }

        // A null result counts as failure, because `it?.ok == true` is false for null, so it takes
        // the error branch.
        viewModel.cCaptchaSend.observe(this) {
            if (it?.ok == true) {
                binding.viewStep1.visibility = View.GONE
                binding.viewStep2.visibility = View.VISIBLE
            } else {
                binding.tvWarming.text = it?.msg
                Toast.makeText(this, it?.msg, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.cCaptchaCheck.observe(this) {
            if (it?.ok == true) {
                binding.viewStep2.visibility = View.GONE
                binding.viewStep3.visibility = View.VISIBLE

                // For example, phone "5551234" and group "acme" give "5551234@acme".
                username = "${binding.etPhone.text}@${binding.etGroup.text}"
            } else {
                binding.tvWarming.text = it?.msg
                Toast.makeText(this, it?.msg, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.cSignUp.observe(this) {
            if (it?.ok == true) {
               // This activity is not finished, so going back from the login screen returns here.
               startActivity(Intent(this, LoginEntryActivity::class.java)
                   .putExtra(LoginEntryActivity.USERNAME, username))
            } else {
                binding.tvWarming.text = it?.msg
                Toast.makeText(this, it?.msg, Toast.LENGTH_SHORT).show()
            }
        }


        binding.tvNextStep.setOnClickListener {
            when {
                // Only the first missing field is reported: phone is checked before group.
                binding.etPhone.text.isEmpty() -> {
                    binding.tvWarming.text = getString(R.string.input_phone)
                }
                binding.etGroup.text.isEmpty() -> {
                    binding.tvWarming.text = getString(R.string.input_domain)
                }
                else -> {
                    viewModel.ccSendSignupCode(binding.etGroup.text.toString(),
                        binding.etPhone.text.toString())
                }
            }
        }

        binding.tvNextStep2.setOnClickListener {
            when {
                binding.etCaptcha.text.isEmpty() -> {
                    binding.tvWarming.text = getString(R.string.input_code)
                }
                else -> {
                    // Group and phone are still read from the step 1 fields, which keep their text
                    // while hidden.
                    viewModel.ccCheckSignupCode(binding.etGroup.text.toString(),
                        binding.etPhone.text.toString(),
                        binding.etCaptcha.text.toString())
                }
            }
        }
        binding.tvNextStep3.setOnClickListener {
            when {
                // Only the password is required. Nickname and comment are sent even when empty.
                binding.etPassword.text.isEmpty() -> {
                    binding.tvWarming.text = getString(R.string.input_pwd)
                }
                else -> {
                    viewModel.ccSignup(binding.etGroup.text.toString(),
                        binding.etPhone.text.toString(),
                        binding.etPassword.text.toString(),
                        binding.etNickname.text.toString(),
                    binding.etComment.text.toString())
                }
            }
        }

        binding.tvBack.setOnClickListener(){
            // Leaves the screen rather than returning to an earlier step.
            onBackPressed()
        }
    }
}
