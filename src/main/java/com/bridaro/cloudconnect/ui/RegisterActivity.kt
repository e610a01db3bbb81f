/*
 * Runs a two-step sign-up screen. Step one takes phone, group and captcha: send-code and
 * check-code requests go through RegisterViewModel, whose LiveData results come back to the
 * observers set in initView. A passed check hides step one, shows step two and writes the username
 * into tvUsername. Step two adds password, nickname and comment and signs up; on success the login
 * screen opens with that username. initView must run after the binding is inflated, because the
 * observers and listeners all use it.
 */
package com.bridaro.cloudconnect.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivityRegisterAccountBinding
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.viewmodel.RegisterViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {

    private val viewModel: RegisterViewModel by viewModels()
    private lateinit var binding: ActivityRegisterAccountBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        viewModel.progress().observe(this, { this.showLoading(it) })
        viewModel.error().observe(this, { this.onError(it) })

        viewModel.captchaSend.observe(this, { response: BaseResponse? ->
            Toast.makeText(this, response?.msg, Toast.LENGTH_SHORT).show()
        })

        viewModel.captchaCheck.observe(this, { response: BaseResponse? ->
            val success = response?.ok == true
            if (success) {
                binding.viewStep1.visibility = View.GONE
                binding.viewStep2.visibility = View.VISIBLE
                // The username joins the two fields with "@"; for example, phone "123" and group
                // "acme" give "123@acme". Steps two and the login hand-off read it back from this
                // view.
                binding.tvUsername.text = "${binding.etPhone.text}" + "@" + "${binding.etGroup.text}"
            } else {
                Toast.makeText(this, response?.msg, Toast.LENGTH_SHORT).show()
            }
        })

        viewModel.signUp.observe(this, { response: BaseResponse? ->
            Toast.makeText(this, response?.msg, Toast.LENGTH_SHORT).show()
            // The message toast appears either way, but login opens only when ok is true; this
            // activity stays on the back stack.
            if (response?.ok == true) {
                val intent = Intent(this, LoginActivity::class.java)
                // The username comes from tvUsername, so it holds the values from the moment the
                // check passed, not any later edit to etPhone or etGroup.
                intent.putExtra(LoginActivity.USERNAME, binding.tvUsername.text.toString())
                startActivity(intent)
            }
        })

        binding.tvNextStep.setOnClickListener {
            // Fields are checked in order: phone, group, captcha. Only the first empty one's
            // warning is shown, and a later valid click does not clear tvWarming.
            if (binding.etPhone.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_phone)
                return@setOnClickListener
            }
            if (binding.etGroup.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_domain)
                return@setOnClickListener
            }
            if (binding.etCaptcha.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_code)
                return@setOnClickListener
            }
            val cell = binding.etPhone.text.toString()
            val domain = binding.etGroup.text.toString()
            viewModel.signUpCheckCode(cell, domain, binding.etCaptcha.text.toString())
        }

        // Sending a code needs only phone and group, not the captcha.
        binding.tvSendCaptcha.setOnClickListener {
            if (binding.etPhone.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_phone)
                return@setOnClickListener
            }
            if (binding.etGroup.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_domain)
                return@setOnClickListener
            }
            val cell = binding.etPhone.text.toString()
            val domain = binding.etGroup.text.toString()
            viewModel.signUpSendCode(cell, domain)
        }

        binding.tvNextStep2.setOnClickListener {
            // Only the password is required; nickname and comment may be passed as empty strings.
            if (binding.etPassword.text.isEmpty()) {
                binding.tvWarming.text = getString(R.string.input_pwd)
                return@setOnClickListener
            }
            val username = binding.tvUsername.text.toString()
            val nickname = binding.etNickname.text.toString()
            val comment = binding.etComment.text.toString()
            viewModel.signUp(username, nickname, comment, binding.etPassword.text.toString())
        }

        binding.tvBack.setOnClickListener { onBackPressed() }
    }
}
