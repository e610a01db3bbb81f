/*
 * Handles the password step of login for a username passed in the intent. It collects the password
 * and an optional TOTP or U2F code, sends them to LoginViewModel, and routes on the CUserInfo
 * result. onCreate inflates the binding and reads the username before initView, because the
 * observers and click handlers use both. The intent action decides which second-factor field is
 * shown, and the result's code text picks the next screen.
 */
package com.bridaro.cloudconnect.ui

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.gson.Gson
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.databinding.ActivityLoginPasswordBinding
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.entity.LoginType
import com.bridaro.cloudconnect.ui.LoginEntryActivity.Companion.INITPASSWORD
import com.bridaro.cloudconnect.ui.LoginEntryActivity.Companion.PASSWORD
import com.bridaro.cloudconnect.ui.LoginEntryActivity.Companion.QRCODE
import com.bridaro.cloudconnect.ui.LoginEntryActivity.Companion.USERNAME
import com.bridaro.cloudconnect.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class LoginPasswordActivity : Hilt_LoginPasswordActivity() {
    private lateinit var binding: ActivityLoginPasswordBinding

    @Inject
    lateinit var gson: Gson

    private val viewModel: LoginViewModel by viewModels()
    private var username:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Elvis fallback keeps username non-null when the extra is absent, so an empty name is
        // then sent to ccLogin and forwarded to later screens.
        username = intent.getStringExtra(USERNAME)?:""
        initView()
    }
    private fun initView(){
        // Observers use this activity as lifecycle owner, so LiveData stops delivering to them
        // once it is destroyed.
        viewModel.progress().observe(this) {
            showLoading(it)
        }
        viewModel.error().observe(this) {
            binding.tvWarming.text = it.message
        }
        viewModel.cUserInfo.observe(this){
            onLogin(it)
        }

        // All three fields are trimmed and always sent, so hidden MFA fields go as empty strings.
        binding.tvLogin.setOnClickListener {
            val password = binding.etPassword.text.toString().trim()
            val totp = binding.etMfa.text.toString().trim()
            val u2f = binding.etU2f.text.toString().trim()

            viewModel.ccLogin(username ,password,totp,u2f)
        }
        binding.tvForgetPassword.setOnClickListener {
            startActivity(Intent(this, PasswordResetActivity2::class.java).also { it.putExtra(USERNAME, username) })
            binding.etPassword.text.clear()
        }
        binding.tvId1.text = "DID:"+viewModel.getUUID().uppercase()
        val packageInfo: PackageInfo? = packageManager?.getPackageInfo(packageName, 0)
        binding.tvVersion1.text = "v"+packageInfo?.versionName

        // The action is compared to the enum's string form; any other action, including null,
        // leaves both MFA rows hidden.
        if (intent.action== LoginType.totp.toString()){
            binding.llMfa.visibility = View.VISIBLE
        }else if (intent.action== LoginType.u2f.toString()){
            binding.llU2f.visibility = View.VISIBLE
        }
    }

    private fun onLogin(cUserInfo: CUserInfo?) {
        Timber.d("onLogin:" + cUserInfo)
        // Branches are checked in order and codes matched by substring, so ok wins, and a code
        // containing several phrases takes the first matching branch.
        if (cUserInfo?.ok == true){
            startActivity(Intent(this, ConnectActivity2::class.java))
            finish()
        }else if ((cUserInfo?.code?:"").contains("SET NEW PASSWORD")){
            // Unlike the forgot-password link, this sets INITPASSWORD to true and keeps this
            // activity open.
            startActivity(Intent(this, PasswordResetActivity2::class.java).also { it.putExtra(USERNAME, username).putExtra(
                INITPASSWORD,true) })
            binding.etPassword.text.clear()
        }else if ((cUserInfo?.code?:"").contains("INIT TOTP")){
            binding.llMfa.visibility = View.VISIBLE
            // The trimmed password and the result's qrcode are handed on before this screen
            // finishes.
            startActivity(Intent(this, BindAuthenticatorActivity2::class.java).also {
                it.putExtra(USERNAME,username).putExtra(
                    PASSWORD,binding.etPassword.text.toString().trim()).putExtra(QRCODE,cUserInfo?.qrcode) })
            finish()
        }else if ((cUserInfo?.code?:"").contains("INIT U2F")){
            binding.llMfa.visibility = View.VISIBLE
            startActivity(Intent(this, BindSecurityActivity2::class.java).also {
                it.putExtra(USERNAME,username).putExtra(
                    PASSWORD,binding.etPassword.text.toString().trim()) })
            finish()
        }
        else {
            // Any other result, including null, shows the SDK's last error text rather than the
            // code.
            binding.tvWarming.text = CCSdk.ccGetError()
        }
    }


}
