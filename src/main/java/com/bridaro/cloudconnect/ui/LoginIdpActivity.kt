/*
 * Shows one login button for each identity provider passed in the launching intent, and sends each
 * provider to one of three flows. DingTalk goes through the DingTalk auth SDK, with its result
 * arriving later as an IDPEvent on EventBus. Lark opens its URL with ACTION_VIEW. Any other
 * provider opens WebActivity for a result. Successful flows call LoginViewModel, and when
 * cUserInfo emits, the screen opens ConnectActivity2 and finishes. dingURL is set in dingLogin and
 * read when the DingTalk event comes back, so the button must be tapped before that event can be
 * handled.
 */
package com.bridaro.cloudconnect.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.android.dingtalk.openauth.AuthLoginParam
import com.android.dingtalk.openauth.DDAuthApiFactory
import com.google.gson.Gson
import com.bridaro.cloudconnect.databinding.ActivityLoginIdpBinding
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.entity.IDP
import com.bridaro.cloudconnect.entity.IDPEvent
import com.bridaro.cloudconnect.entity.IDPType
import com.bridaro.cloudconnect.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@AndroidEntryPoint
class LoginIdpActivity : Hilt_LoginIdpActivity() {
    private var idps = listOf<IDP>()
    private lateinit var binding: ActivityLoginIdpBinding

    @Inject
    lateinit var gson: Gson

    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginIdpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Paired with the unregister in onDestroy, so onMessageEvent only receives IDPEvent while
        // this activity is alive.
        EventBus.getDefault().register(this)

        initData()
        initView()
    }

    private fun initData() {
        // The LOGIN_IDP extra must hold an ArrayList of IDP. Names "Dingtalk" and "Lark" reveal
        // their own buttons, and every other name shares the single tvWeb view. With two other
        // providers A then B, tvWeb ends up labelled "B" and opens B's URL.
        idps = (intent.getSerializableExtra(LOGIN_IDP) as? ArrayList<IDP>)!!
        idps.forEach { idp: IDP ->
            if (idp.name == "Dingtalk") {
                binding.tvDing.visibility = View.VISIBLE
                binding.tvDing.setOnClickListener {
                    dingLogin(idp)
                }
            }else if (idp.name == "Lark") {
                binding.tvLark.visibility = View.VISIBLE
                binding.tvLark.setOnClickListener {
                    larkLogin(idp)
                }
            } else {
                binding.tvWeb.visibility = View.VISIBLE
                binding.tvWeb.text = idp.name
                binding.tvWeb.setOnClickListener {
                    webLogin(idp)
                }
            }
        }
    }

    private fun webLogin(idp: IDP) {
        // 创建 Intent 对象
        val intent = Intent(this, WebActivity::class.java).apply {
            // The "URL" extra is what WebActivity receives. Its answer comes back in
            // onActivityResult, matched by REQUEST_CODE.
            putExtra("URL", idp.url)
        }
        startActivityForResult(intent, REQUEST_CODE)
    }

    private fun initView() {
        // progress, error and cUserInfo are observed with this activity as owner. Errors from any
        // flow land in tvWarming, and a user info emission ends the login screen.
        viewModel.progress().observe(this) {
            showLoading(it)
        }
        viewModel.error().observe(this) {
            binding.tvWarming.text = it.message
        }
        viewModel.cUserInfo.observe(this) {
            onLogin(it)
        }
        binding.tvBack.setOnClickListener {
            finish()
        }

        // Shows the view model's UUID in upper case using Locale.ROOT, so the casing does not
        // depend on the device language.
        binding.tvId1.text = "DID:" + viewModel.getUUID().uppercase(Locale.ROOT)
        binding.tvVersion1.text = "v" + packageManager?.getPackageInfo(packageName, 0)?.versionName
    }


    /**
     * Kept between dingLogin and onMessageEvent, which passes it to idpLogin together with the
     * returned auth code.
     */
    private var dingURL: HttpUrl? = null
    private fun dingLogin(idp: IDP) {
        dingURL = idp.url?.toHttpUrlOrNull()
        val authParam = AuthLoginParam.AuthLoginParamBuilder.newBuilder()
            .appId(idp.appID)
            .redirectUri(idp.url!!.split("?")[0])
            .responseType("code")
            .scope("openid")
            .prompt("consent")
            .build()
        DDAuthApiFactory.createDDAuthApi(this, authParam).authLogin()
    }

    private var larkURL: HttpUrl? = null


    private fun larkLogin(idp: IDP) {
        Timber.d("飞书登录:$idp")
        val url = idp.url
        // The URL is handed to whatever app handles ACTION_VIEW, such as a browser. Any reply is
        // handled in onNewIntent.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }


    private fun onLogin(cUserInfo: CUserInfo) {
        Timber.d("onLogin:$cUserInfo")
        // ConnectActivity2 is started first, then this screen finishes, so back navigation does
        // not return to the login choices.
        startActivity(Intent(this, ConnectActivity2::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IDPEvent) {
        // Only DingTalk events are handled. A non-empty code starts idpLogin, and otherwise the
        // event's error text is shown.
        if (event.type == IDPType.ding) {
            if (!TextUtils.isEmpty(event.code)) {
                Timber.d("钉钉授权成功:${event.code}")
                viewModel.idpLogin(dingURL!!, event.code!!)
            } else {
                Timber.d("钉钉授权失败:${event.error}")
                binding.tvWarming.text = event.error

            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val data: Uri? = intent.data
        Timber.d("onNewIntent 回调 data: %s", data)
        // Only URIs with the "bridaro" scheme are handled. A "code" query value of "ok" triggers
        // ccTransLogin, and any other value is shown as the warning.
        if (data != null && "bridaro" == data.scheme) {
            val status = data.getQueryParameter("code")
            Timber.d("scheme code: %s", status)
            if (status == "ok") {
                viewModel.ccTransLogin()
            } else {
                binding.tvWarming.text = status
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or foreign results are ignored. The "result" extra is parsed as a BaseResponse
        // JSON: ok == true logs in, otherwise its code is shown.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            val res = data?.getStringExtra("result")
            Timber.d("ldp 登录跳转回调 result: %s", res)
            val baseResponse = Gson().fromJson(res, BaseResponse::class.java)
            if (baseResponse.ok == true) {
                viewModel.ccTransLogin()
            } else {
                binding.tvWarming.text = baseResponse.code
            }
        }
    }

    companion object {
        const val IDP_TYPE = "IDP_TYPE"
        /**
         * Intent extra key read in initData for the provider list.
         */
        const val LOGIN_IDP = "LOGIN_IDP"
        const val IDP_DING = "IDP_DING"
        const val IDP_LARK = "IDP_LARK"

        const val REQUEST_CODE = 2024 // 自定义的请求代码

    }
}
