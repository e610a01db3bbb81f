/*
 * Drives the main VPN screen: one button toggles the tunnel, a bottom sheet shows account and
 * device details, and a permission panel lets the user request access to apps. A tap moves from
 * toggleVpn to viewModel.initCon, then the vpnConfig observer, then startVPN, then system VPN
 * consent, then onActivityResult, which starts NxVpnService. The service reports back through
 * local broadcasts caught by vpnStateReceiver, which call updateStatue; stopping sends a
 * disconnect request the same way. The field vpnStatue is shared by the receiver, the observers
 * and toggleVpn, and it decides what the next tap does.
 */
package com.bridaro.cloudconnect.ui

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.VpnService
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivityConnectBinding
import com.bridaro.cloudconnect.databinding.DialogCommonConfirmBinding
import com.bridaro.cloudconnect.entity.Permission
import com.bridaro.cloudconnect.entity.VpnStatue
import com.bridaro.cloudconnect.service.APIException
import com.bridaro.cloudconnect.ui.adapter.PermissionAdapter
import com.bridaro.cloudconnect.ui.view.CustomToast
import com.bridaro.cloudconnect.util.SharedPreferenceUtil
import com.bridaro.cloudconnect.viewmodel.ConnectViewModel
import com.bridaro.vpn.NxVpnService
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import timber.log.Timber

@AndroidEntryPoint
class ConnectActivity : Hilt_ConnectActivity() {
    lateinit var binding: ActivityConnectBinding
    private lateinit var bottomBehavior: BottomSheetBehavior<View>
    private val viewModel: ConnectViewModel by viewModels()
    /**
     * Matched in onActivityResult. startVPN also passes it there directly when VPN consent already
     * exists, so both routes start the service the same way.
     */
    private val VPN_REQUEST_CODE = 0x0F
    private var adapter: PermissionAdapter? = null
    /**
     * Requested access length in seconds, sent as text by showRequestPermission. The default 3600
     * (one hour) matches rb_time1, which initView checks at startup.
     */
    private var permissionTime: Long = 60 * 60
    /**
     * Only stopped and connected let toggleVpn act, so taps during connecting or stopping do
     * nothing.
     */
    private var vpnStatue: VpnStatue = VpnStatue.stopped
    companion object {
        /**
         * Intent extra key read once in initView. "request" opens AuthActivity and "result"
         * expands the sheet.
         */
        val PUSHTYPE = "PUSH_TYPE"
    }
    /**
     * Registered with LocalBroadcastManager in initView and unregistered in onDestroy, so it only
     * hears broadcasts sent within this process.
     */
    private val vpnStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The state is read from an extra whose key equals the action name. A missing extra
            // gives 0, which falls to the message branch.
            when (intent.getIntExtra(NxVpnService.BROADCAST_VPN_STATE, 0)) {
                // The update is posted on ivStatus, so it runs on the main thread: 1000 ms later
                // for running and 3000 ms later for stopped.
                NxVpnService.STATUE_RUN -> binding.ivStatus.postDelayed(
                    { updateStatue(VpnStatue.connected) },
                    1000
                )
                NxVpnService.STATUE_STOP -> binding.ivStatus.postDelayed(
                    { updateStatue(VpnStatue.stopped) },
                    3000
                )
                else ->{
                    // Other states carry a text message, which is shown as a warning. Text
                    // containing the login_again string sends the user back through the splash
                    // screen.
                    val msg = intent.getStringExtra(NxVpnService.BROADCAST_CONNECT_MSG)
                    binding.tvWarming.text = msg
                    if (msg?.contains(getString(R.string.login_again)) == true){
                        reLogin()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before initView registers the receiver and observers, which all use
        // it.
        binding = ActivityConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeSheet.tvVersion1.text = "v${packageManager?.getPackageInfo(packageName, 0)?.versionName}"
        binding.includeSheet.tvVersion.text = "v${packageManager?.getPackageInfo(packageName, 0)?.versionName}"
        initView()
    }

    /** Bottom Sheet 折叠 */
    private fun collapsedBottomSheet() {
        // rlSheet1 and rlSheet2 are always shown one at a time; collapsing shows rlSheet1.
        binding.includeSheet.rlSheet1.visibility = View.VISIBLE
        binding.includeSheet.rlSheet2.visibility = View.GONE
        bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
    /** Bottom Sheet 展开 */
    private fun expandedBottomSheet() {
        binding.includeSheet.rlSheet1.visibility = View.GONE
        binding.includeSheet.rlSheet2.visibility = View.VISIBLE
        bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The list is reloaded after the state changes to expanded, because the permissions
        // observer drops data while the sheet is collapsed.
        viewModel.getAppList()
    }

    private fun initView() {
        bottomBehavior = BottomSheetBehavior.from(binding.includeSheet.root)
        bottomBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    /** Bottom Sheet 滑动起来 */
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.includeSheet.rlSheet1.visibility = View.GONE
                        binding.includeSheet.rlSheet2.visibility = View.VISIBLE
                    }
                    /** Bottom Sheet 初始长度 */
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.includeSheet.rlSheet1.visibility = View.VISIBLE
                        binding.includeSheet.rlSheet2.visibility = View.GONE
                    }
                    // A hidden sheet is brought back to collapsed, so the summary panel stays
                    // reachable.
                    BottomSheetBehavior.STATE_HIDDEN -> collapsedBottomSheet()
                    else -> {}
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Panels swap halfway through the drag. For example, an offset of 0.6 already
                // shows rlSheet2 before the sheet settles at expanded.
                if (slideOffset > 0.5f) {
                    binding.includeSheet.rlSheet1.visibility = View.GONE
                    binding.includeSheet.rlSheet2.visibility = View.VISIBLE
                } else {
                    binding.includeSheet.rlSheet1.visibility = View.VISIBLE
                    binding.includeSheet.rlSheet2.visibility = View.GONE
                }
            }
        })
        viewModel.progress().observe(this) { showLoading(it) }
        // Any error stops the tunnel and resets the button. API errors show their message and may
        // force a new login; all other errors go to onError.
        viewModel.error().observe(this) {
            stopVpn()
            updateStatue(VpnStatue.stopped)
            if (it is APIException){
                binding.tvWarming.text = it.message
                if (it.message?.contains(getString(R.string.login_again)) == true){
                    reLogin()
                }
            } else onError(it)
        }
        // A null user means the session is gone, so the app restarts from the splash screen.
        // Otherwise characters 3 to 6 of the username are masked, for example "abcdefghij" becomes
        // "abc****hij".
        viewModel.user.observe(this) { user ->
            if (user == null) reLogin()
            else {
                binding.includeSheet.tvUser.text = user.info
                binding.includeSheet.tvUsername.text = user.username?.replaceRange(3, 7, "****")?.toString()
            }
        }
        viewModel.vpnConfig.observe(this) {
            when(it.ok) {
                true -> {
                    // The config is stored on NxVpnService before startVPN, so it is already in
                    // place when the service is started.
                    NxVpnService.vpnConfig = it
                    startVPN()
                }
                else -> {
                    binding.tvWarming.text = it.msg
                }
            }
        }
        // Values in seconds: 3600 (1 hour), 14400 (4 hours), 86400 (1 day), 604800 (7 days) and
        // 86400000 (1000 days).
        binding.includeSheet.rgTime.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_time1 -> permissionTime = 60 * 60
                R.id.rb_time2 -> permissionTime = 60 * 60 * 4
                R.id.rb_time3 -> permissionTime = 60 * 60 * 24
                R.id.rb_time4 -> permissionTime = 60 * 60 * 24 * 7
                R.id.rb_time5 -> permissionTime = 60 * 60 * 24 * 1000
            }
        }
        // Checking the default fires the listener above, which sets permissionTime to 3600.
        binding.includeSheet.rgTime.check(R.id.rb_time1)
        //权限列表
        viewModel.permissions.observe(this){ permissions ->
            permissions.apps?.let {
                // Data that arrives while the sheet is collapsed is dropped; expandedBottomSheet
                // fetches it again.
                if (bottomBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) return@observe
                // The adapter is built when the first list arrives; after that the same adapter
                // receives new data.
                adapter?.let { adapter ->
                    adapter.updateData(it)
                }?: kotlin.run {
                    adapter = PermissionAdapter(it, ConnectActivityPermissionClickListener(this))
                    binding.includeSheet.rcyPermission.adapter = adapter
                }

            }
        }
        viewModel.requestPermission.observe(this){
            it?.let { rep ->
                when (rep.ok){
                    // A successful request hides the request panel; a failure shows the server
                    // message in a toast.
                    true -> binding.includeSheet.llPermission.visibility = View.GONE
                    else -> CustomToast.makeText(this,rep.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
        //隐私协议
        binding.ivAbout.setOnClickListener { showPrivacy() }
        binding.includeSheet.rlSheet1.setOnClickListener { expandedBottomSheet() }
        binding.ivStatus.setOnClickListener { toggleVpn() }
        binding.includeSheet.tvLogout.setOnClickListener { showDialog() }
        binding.includeSheet.rlHead.setOnClickListener { collapsedBottomSheet() }
        binding.tvPermission.setOnClickListener { startActivity(Intent(this, AuthActivity::class.java)) }
        // Registered after the observers so status broadcasts arriving from now on can update the
        // button.
        LocalBroadcastManager.getInstance(this).registerReceiver(vpnStateReceiver, IntentFilter(NxVpnService.BROADCAST_VPN_STATE))
        //Device UUID
        val uuid = viewModel.getUUID().uppercase(Locale.ROOT)
        "DID:${uuid}".run {
            binding.includeSheet.tvId1.text = this
            binding.includeSheet.tvId.text = this
        }
        viewModel.getAppList()
        //处理推送消息
        when (intent.getStringExtra(PUSHTYPE)) {
            "request" ->{
                startActivity(Intent(this, AuthActivity::class.java))
            }
            "result" -> {
                expandedBottomSheet()
            }
            else ->{}
        }
        // The about icon, which opens the privacy dialog, is shown only when the first configured
        // locale's language is "zh".
        if (resources.configuration.locales.get(0).language != "zh"){
            binding.ivAbout.visibility = View.GONE
        }
    }

    /**
     * Back sends the user to the home screen instead of finishing, so the activity stays alive.
     */
    override fun onBackPressed() {
        /**
         * 主动回到Home
         */
        val home = Intent(Intent.ACTION_MAIN)
        home.addCategory(Intent.CATEGORY_HOME)
        startActivity(home)
    }

    fun showRequestPermission(permission: Permission){
        // 86400000 seconds is the longest choice, rb_time5. An app with at least that much time
        // left gets a toast instead of the request panel.
        if (permission.remaining!! >= 60*60*24 * 1000){
            CustomToast.makeText(this,getString(R.string.toast_have_permission), Toast.LENGTH_SHORT).show()
            return
        }
        binding.includeSheet.llPermission.visibility = View.VISIBLE
        binding.includeSheet.tvPermissionTitle.text = permission.name
        binding.includeSheet.tvPermissionContent.text = permission.comment
        binding.includeSheet.tvRequestPermission.setOnClickListener{
            // permissionTime is read when the button is tapped, so changing the radio choice after
            // the panel opens still takes effect.
            viewModel.requestPermission(permission.app,permissionTime.toString())
        }
        binding.includeSheet.tvBack.setOnClickListener{
            binding.includeSheet.llPermission.visibility = View.GONE
        }
    }

    private fun showPrivacy() {
        val privacyDialog = AlertDialog.Builder(this).create()
        privacyDialog.setCancelable(false)
        privacyDialog.setCanceledOnTouchOutside(false)
        // show() comes before setContentView, so the dialog's own layout is already in place when
        // the window content is replaced below.
        privacyDialog.show()
        val privacyView = layoutInflater.inflate(R.layout.dialog_agreement, null)
        val tv1: TextView = privacyView.findViewById(R.id.tv_tip1)!!
        val builder = SpannableStringBuilder()
        builder.append(resources.getString(R.string.agreement_tip1))
        val policySpan = ConnectActivityPolicySpan(privacyDialog, this)
        val privacySpan = ConnectActivityPrivacySpan(privacyDialog, this)
        // These spans use fixed character offsets into agreement_tip1, so they must match that
        // text in every translation. setSpan throws if the text is shorter than 45 characters.
        builder.setSpan(policySpan, 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(privacySpan, 39, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.blue)), 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.blue)), 39, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the span text are not passed to the spans.
        tv1.movementMethod = LinkMovementMethod.getInstance()
        tv1.text = builder
        privacyView.findViewById<View>(R.id.tv_agree)!!.setOnClickListener {
            // The answer is saved under the keys SplashActivity defines, so the splash screen
            // reads the same flag.
            SharedPreferenceUtil.save(SplashActivity.SP_PRIVACY, SplashActivity.SP_AGREE, true, this)
            privacyDialog.dismiss()
        }
        privacyView.findViewById<View>(R.id.tv_disagree)!!.setOnClickListener {
            SharedPreferenceUtil.save(SplashActivity.SP_PRIVACY, SplashActivity.SP_AGREE, false, this)
            privacyDialog.dismiss()
            // Disagreeing also disconnects the tunnel and closes this screen.
            stopVpn()
            finish()
        }
        privacyDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        privacyDialog.window?.setGravity(Gravity.CENTER)
        privacyDialog.window?.setContentView(privacyView)
    }

    private fun showDialog() {
        // Unlike the privacy dialog, this confirm dialog can be dismissed by tapping outside it.
        val customDialog = androidx.appcompat.app.AlertDialog.Builder(this).create()
        customDialog.setCancelable(true)
        customDialog.setCanceledOnTouchOutside(true)
        customDialog.show()
        val binding = DialogCommonConfirmBinding.inflate(layoutInflater)
        binding.tvCancel.setOnClickListener { customDialog.dismiss() }
        binding.tvConfirm.setOnClickListener {
            customDialog.dismiss()
            // The disconnect request is sent before logging out, then LoginActivity replaces this
            // screen.
            stopVpn()
            onLogout()
        }
        customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        customDialog.window?.setGravity(Gravity.CENTER)
        customDialog.window?.setContentView(binding.root)
    }

    private fun onLogout(msg: String? = null) {
        viewModel.logout()
        val intent = Intent(this, LoginActivity::class.java)
        // The username is handed to LoginActivity as an extra.
        intent.putExtra(LoginActivity.USERNAME, viewModel.getUsername())
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(vpnStateReceiver)
    }

    @Deprecated("Deprecated in Java", ReplaceWith("super.onActivityResult(requestCode, resultCode, data)"))
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The service is started only when the consent screen returned RESULT_OK.
        if (requestCode == VPN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                startForegroundService(Intent(this, NxVpnService::class.java))
            }
        }
    }

    /** 重新登录 */
    private fun reLogin() {
        Timber.d("reLogin")
        // The app goes back through SplashActivity, and this activity finishes so it is not left
        // on the back stack.
        startActivity(Intent(this,SplashActivity::class.java))
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The button is set from NxVpnService.isRunning on every resume, and the user is fetched
        // again; a null user then triggers reLogin.
        if (NxVpnService.isRunning)updateStatue(VpnStatue.connected)
        else updateStatue(VpnStatue.stopped)
        viewModel.fetchUser()
    }

    private fun updateStatue(vpnStatue: VpnStatue) {
        this.vpnStatue = vpnStatue
        // Both in-between states share the connecting icon and grey text; only connected uses
        // blue.
        when (vpnStatue) {
            VpnStatue.connecting -> {
                binding.ivStatus.setImageResource(R.drawable.ic_connecting)
                binding.tvStatus.setText(R.string.status_connecting)
                binding.tvStatus.setTextColor(resources.getColor(R.color.grey))
            }
            VpnStatue.stopping -> {
                binding.ivStatus.setImageResource(R.drawable.ic_connecting)
                binding.tvStatus.setText(R.string.status_stopping)
                binding.tvStatus.setTextColor(resources.getColor(R.color.grey))
            }
            VpnStatue.connected -> {
                binding.ivStatus.setImageResource(R.drawable.status_on)
                binding.tvStatus.setText(R.string.status_on)
                binding.tvStatus.setTextColor(resources.getColor(R.color.blue))
            }
            VpnStatue.stopped -> {
                binding.ivStatus.setImageResource(R.drawable.status_off)
                binding.tvStatus.setText(R.string.status_off)
                binding.tvStatus.setTextColor(resources.getColor(R.color.grey))
            }
            else ->{}
        }
    }

    private fun stopVpn() {
        // Only a request is sent here; the stopped status arrives later through vpnStateReceiver.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(NxVpnService.BROADCAST_VPN_REQ).putExtra(NxVpnService.BROADCAST_VPN_REQ, NxVpnService.REQ_DISCONNECT))
    }

    private fun startVPN() {
        // prepare returns null when consent was already given. In that case onActivityResult is
        // called directly with RESULT_OK.
        val intent = VpnService.prepare(this)
        if (intent != null) startActivityForResult(intent, VPN_REQUEST_CODE)
        else onActivityResult(VPN_REQUEST_CODE, RESULT_OK, null)
    }

    private fun toggleVpn() {
        // From stopped, the button shows connecting, the old warning is cleared and a config is
        // requested; the vpnConfig observer then calls startVPN. From connected, the button shows
        // stopping and a disconnect request is sent.
        if (vpnStatue == VpnStatue.stopped) {
            updateStatue(VpnStatue.connecting)
            binding.tvWarming.text = null
            viewModel.initCon()
        } else if (vpnStatue == VpnStatue.connected) {
            updateStatue(VpnStatue.stopping)
            stopVpn()
        }
    }
}
