/*
 * Runs the first login step: the user types a username, must keep the agreement check mark
 * selected, and asks the view model which authentication method applies. initView wires LiveData
 * observers, so progress toggles loading, errors fill tvWarming, and each CAuth result goes to
 * onNext, which chooses the next screen from its authentication value. Incoming extras prefill the
 * username and warning text. initStatement builds the tappable terms text, and
 * backgroundLayoutListener moves that statement above the soft keyboard.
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
import android.widget.RelativeLayout
import androidx.activity.viewModels
import com.google.gson.Gson
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivityLoginEntryBinding
import com.bridaro.cloudconnect.entity.CAuth
import com.bridaro.cloudconnect.entity.LoginType
import com.bridaro.cloudconnect.ui.view.MyClickableSpan
import com.bridaro.cloudconnect.util.SoftKeyBoardListener
import com.bridaro.cloudconnect.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class LoginEntryActivity : Hilt_LoginEntryActivity() {

    private lateinit var binding: ActivityLoginEntryBinding

    @Inject
    lateinit var gson: Gson
    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be inflated before initView, since every step there reads binding views.
        binding = ActivityLoginEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        initStatement()
        // The progress observer runs before the username is set, so a value already held by the
        // view model still updates the loading state.
        viewModel.progress().observe(this) { showLoading(it!!) }
        viewModel.error().observe(this) {
            // The message goes into tvWarming before onError runs, so it is shown whatever onError
            // then does.
            binding.tvWarming.text = it.message
            onError(it)
        }
        viewModel.cAuth.observe(this) { cAuth ->
            onNext(cAuth!!)
        }

        // Extras from a caller prefill the form; a missing extra gives null, which leaves the
        // field empty.
        binding.etUsername.setText(intent.getStringExtra(USERNAME))
        binding.tvWarming.text = intent.getStringExtra(ERROR_MSG)
        binding.etUsername.imeOptions = EditorInfo.IME_ACTION_DONE
        // The check mark starts selected, so the user agrees by default and a tap toggles it off.
        binding.ivChecked.isSelected = true

        binding.ivChecked.setOnClickListener {
            it.isSelected = !it.isSelected
        }

        binding.ivChecked.setColorFilter(resources.getColor(R.color.blue))


        binding.tvNext.setOnClickListener {
            // With the mark cleared, the request is never sent and only the agreement warning is
            // shown.
            if (!binding.ivChecked.isSelected) {
                binding.tvWarming.text = getString(R.string.agree_protocol)
                return@setOnClickListener
            }
            // The username goes to the request exactly as typed, while onNext trims it before
            // passing it on.
            viewModel.ccGetAuthentication(
                binding.etUsername.text.toString(),
            )
        }

        binding.tvSignup.setOnClickListener {
            startActivity(
                Intent(
                    this@LoginEntryActivity, SignUpActivity::class.java
                )
            )
        }

        binding.tvId1.text = "DID:${viewModel.getUUID().uppercase(Locale.ROOT)}"
        binding.tvVersion1.text = "v${
            packageManager?.getPackageInfo(
                packageName,
                0
            )?.versionName}"

        backgroundLayoutListener()

    }

    private fun backgroundLayoutListener() {
        SoftKeyBoardListener.newInstance(this)
            .setOnSoftKeyBoardChangeListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    // Keyboard heights up to dp2Px(30f) are ignored; above that the statement's
                    // bottom margin becomes the height minus that amount, so if dp2Px(30f) gave
                    // 90, a 600 px keyboard would set a margin of 510.
                    if (height > dp2Px(30f)) {
                        val layoutParams = binding.llStatement.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            (height - dp2Px(30f)).toInt()
                        )
                        binding.llStatement.layoutParams = layoutParams
                    }
                }

                // Hiding resets only the bottom margin to 0, keeping the other three margins.
                override fun keyBoardHide(height: Int) {
                    val layoutParams = binding.llStatement.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        0
                    )
                    binding.llStatement.layoutParams = layoutParams
                }
            })
    }

    private fun onNext(cAuth: CAuth) {
        Timber.d("login ${binding.etUsername.text} onNext: ${gson.toJson(cAuth)}")
        // A null ok counts as failure and goes to the else branch.
        if (cAuth.ok == true) {
            val intent = Intent(this, LoginPasswordActivity::class.java)
            intent.putExtra(USERNAME, binding.etUsername.text.toString().trim())
            // A null or unmatched authentication value matches no branch, so nothing opens and no
            // message is shown.
            if (cAuth.authentication.equals(LoginType.password.toString())) {
                intent.action = LoginType.password.toString()
                startActivity(intent)
            } else if (cAuth.authentication.equals(LoginType.totp.toString())) {
                intent.action = LoginType.totp.toString()
                startActivity(intent)
            } else if (cAuth.authentication.equals(LoginType.u2f.toString())) {
                intent.action = LoginType.u2f.toString()
                startActivity(intent)
            } else if (cAuth.authentication.equals(LoginType.idP.toString())) {
                // This branch and the "2.0" branch build their own intent, so the trimmed username
                // extra and action set above are not carried over.
                val intent = Intent(this, LoginIdpActivity::class.java)
                intent.putExtra(LoginIdpActivity.LOGIN_IDP, cAuth.idP?.let { ArrayList(it) })
                startActivity(intent)
            } else if (cAuth.authentication.equals("2.0")) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra(LoginActivity.USERNAME, binding.etUsername.text.toString().trim())
                startActivity(intent)
                // Only the "2.0" branch finishes this screen; the other branches leave it on the
                // back stack.
                finish()
            }
        } else {
            // The failure text comes from the SDK rather than from the CAuth result.
            binding.tvWarming.text = CCSdk.ccGetError()
        }
    }


    private fun initStatement() {
        // Link ranges inside login_tip differ between the Chinese text and the other translations
        var start1 = 32
        var end1 = 51
        var start2 = 52
        var end2 = 68
        // Only the first configured locale is checked; any language other than zh keeps the longer
        // offsets.
        if (resources.configuration.locales.get(0).language == "zh") {
            start1 = 5
            end1 = 11
            start2 = 12
            end2 = 18
        }
        // Both spans use exclusive-exclusive ranges, so the first link covers characters 32 to 50
        // and the second 52 to 67 outside zh.
        val span = SpannableStringBuilder().apply {
            append(resources.getString(R.string.login_tip))
            setSpan(object : MyClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(
                        this@LoginEntryActivity,
                        WebActivity::class.java
                    )
                    intent.putExtra("URL", "https://www.company.example/terms/policy.html")
                    startActivity(intent)
                }
            }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(object : MyClickableSpan() {
                override fun onClick(widget: View) {
                    val intent =
                        Intent(
                            this@LoginEntryActivity,
                            WebActivity::class.java
                        )
                    intent.putExtra("URL", "https://www.company.example/terms/privacy.html")
                    startActivity(intent)
                }
            }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The colour spans repeat the link ranges so the tappable text is shown in blue.
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.blue)),
                start1,
                end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.blue)),
                start2,
                end2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        binding.tvStatement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvStatement.text = span
    }

    /**
     * These keys name intent extras shared with other screens, such as the username read in
     * initView and passed to LoginPasswordActivity.
     */
    companion object {
        val USERNAME = "USER_NAME"
        val PASSWORD = "PASSSWORD"
        val QRCODE = "QR_CODE"
        val ERROR_MSG = "ERROR_MSG"
        val INITPASSWORD = "INIT_PASSWORD"
    }

}
