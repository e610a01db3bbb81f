/*
 * Application entry point. On start it stores itself in a static reference. It starts the
 * crash-reporting, logging and repository SDKs only when the saved privacy agreement is true or
 * the first locale's language is not "zh". On pad devices it then switches AutoSize to an 810 by
 * 1080 dp design size.
 */
package com.bridaro.cloudconnect

import android.app.Application
import com.tencent.bugly.Bugly
import com.bridaro.cloudconnect.repository.BusinessRepository
import com.bridaro.cloudconnect.repository.IBusinessRepository
import com.bridaro.cloudconnect.ui.SplashActivity
import com.bridaro.cloudconnect.util.LogTree
import com.bridaro.cloudconnect.util.SharedPreferenceUtil
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import me.jessyan.autosize.AutoSizeConfig
import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App() {

    companion object {
        /**
         * Null until onCreate runs, so it must not be read before the Application is created.
         */
        var context: Application? = null
    }

    @Inject
    lateinit var businessRepository: IBusinessRepository

    override fun onCreate() {
        // Hilt injects businessRepository here, so initAfterUserAccept must come after this call
        // or the lateinit access throws.
        super.onCreate()
        context = this
        // For Chinese locales the SDKs are only started once the privacy terms have been accepted
        if (SharedPreferenceUtil.get(SplashActivity.SP_PRIVACY, SplashActivity.SP_AGREE, this) as Boolean? == true ||
            resources.configuration.locales[0].language != "zh"
        ) {
            // A null or false stored value fails the first test, so only the locale check can
            // start the SDKs then.
            initAfterUserAccept()
        }
        if (BusinessRepository.isPad(this)) {
            AutoSizeConfig.getInstance()
                .setDesignWidthInDp(810)
                .setDesignHeightInDp(1080)
        }
    }

    fun initAfterUserAccept() {
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
        // Each call plants another tree, so a second call would log every message twice.
        Timber.plant(LogTree(this))
        businessRepository.ccCreateSDK(this)
    }

}
