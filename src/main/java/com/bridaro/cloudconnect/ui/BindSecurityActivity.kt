/*
 * Shows the security-key binding screen for the username passed in the intent. Tapping bind sends
 * that username and the typed key to the view model's setU2f. The bind LiveData result closes the
 * screen when ok, or otherwise shows its message in the warning text. Progress and error LiveData
 * feed the shared loading and error handling.
 */
package com.bridaro.cloudconnect.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.bridaro.cloudconnect.databinding.ActivityBindSecurityKeyBinding
import com.bridaro.cloudconnect.viewmodel.BindSecurityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BindSecurityActivity : Hilt_BindSecurityActivity() {
    private lateinit var binding: ActivityBindSecurityKeyBinding
    private val viewModel by viewModels<BindSecurityViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindSecurityKeyBinding.inflate(layoutInflater)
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
        viewModel.bind().observe(this) {
            // ok must be exactly true to finish. False or missing falls through to displaying msg.
            if (it?.ok == true) {
                finish()
                return@observe
            }
            binding.tvWarming.text = it.msg
        }

        // This reads LoginActivity's USERNAME key. A missing extra becomes an empty string, which
        // is still sent on bind.
        val username = intent.getStringExtra(LoginActivity.USERNAME).orEmpty()
        binding.tvUsername.text = username
        binding.tvBind.setOnClickListener {
            viewModel.setU2f(username, binding.etSecurityKey.text.toString())
        }
        binding.tvBack.setOnClickListener {
            onBackPressed()
        }
    }
}
