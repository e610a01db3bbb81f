/*
 * Hosts a WebView that loads the "URL" extra, shows the page title in the header and exposes this
 * activity to page scripts as "app". A page call to postMessage returns the string to the caller
 * as the "result" extra with RESULT_OK and closes the screen.
 */
package com.bridaro.cloudconnect.ui

import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bridaro.cloudconnect.databinding.ActivityWebBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * 网页: 协议/隐私政策, 以及 web IdP 登录 (页面通过 window.app.postMessage(json) 交回登录结果)
 */
@AndroidEntryPoint
class WebActivity : Hilt_WebActivity() {
    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.wvContent.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        binding.wvContent.webViewClient = WebViewClient()
        binding.wvContent.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                binding.title.text = title
            }
        }
        binding.wvContent.addJavascriptInterface(this, "app")
        // A missing extra becomes an empty URL instead of null.
        val url = intent.getStringExtra("URL").orEmpty()
        Timber.d("web load: %s", url)
        binding.wvContent.loadUrl(url)
    }

    @JavascriptInterface
    fun postMessage(result: String) {
        Timber.d("web result: %s", result)
        // JavaScript interface calls arrive on a WebView background thread, so setResult and
        // finish are posted to the UI thread.
        runOnUiThread {
            setResult(RESULT_OK, Intent().putExtra("result", result))
            finish()
        }
    }
}
