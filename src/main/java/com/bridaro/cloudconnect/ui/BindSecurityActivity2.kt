/*
 * Collects a security key and submits it, together with the username and password carried by the
 * launching intent, to the view model's ccLogin. Progress, errors and login results come back
 * through LiveData observed in initView, which runs after the binding is set because its observers
 * and listeners use the bound views.
 */
package com.bridaro.cloudconnect.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.databinding.ActivityBindSecurityKey2Binding
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.viewmodel.BindSecurityViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class BindSecurityActivity2 : Hilt_BindSecurityActivity2() {

    private lateinit var binding: ActivityBindSecurityKey2Binding
    private val viewModel by viewModels<BindSecurityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBindSecurityKey2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {

        viewModel.progress().observe(this, { showLoading(it) })
        viewModel.error().observe(this, { onError(it) })
        viewModel.cUserInfo.observe(this, {
            onLogin(it)
        })

        // A missing extra becomes an empty string, so tapping bind still calls ccLogin instead of
        // failing on null.
        val username = intent.getStringExtra(LoginEntryActivity.USERNAME) ?: ""
        val pwd = intent.getStringExtra(LoginEntryActivity.PASSWORD) ?: ""

        binding.tvUsername.setText(username)
        binding.tvBind.setOnClickListener {
            viewModel.ccLogin(
                username,
                pwd,
                "",
                binding.etSecurityKey.text.toString()
            )
        }
        binding.tvBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun onLogin(cUserInfo: CUserInfo?) {
        Timber.d("onLogin:${cUserInfo}")
        // A null result counts as not ok, and an ok result changes nothing here. For example, a
        // null result gives code "", which lacks the success marker, so the SDK's error text is
        // shown.
        if (cUserInfo?.ok != true) {
            val code = cUserInfo?.code ?: ""
            if (code.contains("SET U2F SUCCESS")) {
                finish()
            } else {
                binding.tvWarming.text = CCSdk.ccGetError()
            }
        }
    }
}
