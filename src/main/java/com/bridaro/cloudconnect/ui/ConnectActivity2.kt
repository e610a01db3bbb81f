/*
 * Runs the VPN connection screen: a tap on the status view either starts the VPN after the system
 * consent step or asks the service to disconnect, and a bottom sheet shows the user, device id and
 * app version. State reaches the screen from three places: a local broadcast receiver fed by
 * CCVpnService, LiveData from ConnectViewModel, and a keep-alive callback that adds traffic
 * samples to two LineQueue buffers. A main-thread coroutine ticks once a second and turns
 * connectedTime and the peak byte counts into the elapsed-time text, the bit-rate labels and a
 * chart redraw. The connect time is kept in shared preferences so that onResume can restore the
 * counter, and failures that call for a new login send the user to LoginEntryActivity.
 */
package com.bridaro.cloudconnect.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bridaro.cc.CCVpnService
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.databinding.ActivityConnect2Binding
import com.bridaro.cloudconnect.entity.VpnStatue
import com.bridaro.cloudconnect.service.APIException
import com.bridaro.cloudconnect.ui.adapter.PermissionAdapter
import com.bridaro.cloudconnect.util.LineQueue
import com.bridaro.cloudconnect.util.SharedPreferenceUtil
import com.bridaro.cloudconnect.viewmodel.ConnectViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ConnectActivity2 : Hilt_ConnectActivity2() {
    lateinit var binding: ActivityConnect2Binding

  private lateinit var bottomBehavior: BottomSheetBehavior<View>

  /**
   * Handle of the timer coroutine; it stays null until the first startTimer, and stopTimer cancels
   * it.
   */
  private var job: Job? = null

  private val viewModel: ConnectViewModel by viewModels()


  private var adapter: PermissionAdapter? = null

  /**
   * Request code for the VpnService consent dialog, checked again in onActivityResult.
   */
  private val VPN_REQUEST_CODE = 0x0F

  /**
   * Epoch millis of the last connect and the base of the elapsed-time counter; onResume reloads it
   * from preferences.
   */
  private var connectedTime: Long = 0
  private var permissionTime: Long = 3600
  /**
   * In-memory copy of the shown state; toggleVpn acts only on stopped or connected, so taps during
   * connecting or stopping do nothing.
   */
  private var vpnStatue: VpnStatue = VpnStatue.stopped
  /**
   * Peak bytes per sample, written by the keep-alive callback and read by the timer; STATUE_STOP
   * sets both counts back to zero.
   */
  private var download: Long = 0
  private var upload: Long = 0

  /**
   * Windows of upload and download samples that are handed to the chart.
   */
  private val upPoint = LineQueue()
  private val downPoint = LineQueue()

  private val vpnStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // An intent without the state extra reads as 0 and is handled like any value that matches
      // neither constant.
      when (intent.getIntExtra(CCVpnService.BROADCAST_VPN_STATE, 0)) {
        CCVpnService.STATUE_RUN -> {
          // The status animation changes one second later, but connectedTime is set now, so the
          // counter starts from the moment of the broadcast.
          binding.pvStatus.postDelayed(
            { updateStatue(VpnStatue.connected) }, 1000
          )
          connectedTime = System.currentTimeMillis()
          // The start time is saved so that a recreated activity keeps counting from the real
          // connect moment.
          SharedPreferenceUtil.save(SP_CONNECT, SP_CONNECT_TIME, connectedTime, this@ConnectActivity2)
        }

        CCVpnService.STATUE_STOP -> {
          binding.pvStatus.postDelayed(
            { updateStatue(VpnStatue.stopped) }, 1000
          )

          // Only the rate labels are cleared here; the queues keep their samples.
          download = 0
          upload = 0
        }

        else -> {
          val msg = intent.getStringExtra(CCVpnService.BROADCAST_CONNECT_MSG)

          binding.tvWarming.text = msg

          // The substring check and the exact-text list below are separate tests, and either one
          // leads to reLogin.
          if (msg?.contains(getString(R.string.login_again)) == true) {
            reLogin(msg)
          }
            when (msg) {
                "CheckCausedDisconnect", "\u767b\u5f55 Secret \u9519\u8bef", "Login Secret Error" -> reLogin(msg)
            }
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityConnect2Binding.inflate(layoutInflater)
    setContentView(binding.root)

    // The version label is "v" followed by the package versionName.
    binding.includeSheet.tvVersion1.text = "v" + packageManager?.getPackageInfo(packageName, 0)?.versionName

    initView()

  }


  private fun collapsedBottomSheet() {
    bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
  }

  private fun expandedBottomSheet() {
    bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
  }
  private fun initView() {
    bottomBehavior = BottomSheetBehavior.from(binding.includeSheet.root)

    // The header icon follows the sheet state, and a hidden sheet is set back to collapsed so it
    // can't be swiped away.
    bottomBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
          BottomSheetBehavior.STATE_EXPANDED -> {
            binding.includeSheet.ivHeader.setImageResource(R.drawable.ic_sheet_flat)
          }

          BottomSheetBehavior.STATE_COLLAPSED -> {
            binding.includeSheet.ivHeader.setImageResource(R.drawable.ic_sheet_up)
          }

          BottomSheetBehavior.STATE_HIDDEN -> {
            collapsedBottomSheet()
          }
        }
      }
    })

    viewModel.progress().observe(this) { showLoading(it) }

    // Any view-model error stops the VPN and resets the UI before the error is shown; APIException
    // messages go to the warning text.
    viewModel.error().observe(this) {
      stopVpn()
      updateStatue(VpnStatue.stopped)
      when (it) {
        is APIException -> {
          binding.tvWarming.text = it.message
          if (it.message?.contains(getString(R.string.login_again)) == true) {
            reLogin(it.message)
          }
        }

        else -> onError(it)
      }
    }


    // A null user means there is no session, so the screen goes to login.
    viewModel.cUser.observe(this) {
      if (it == null) {
        reLogin()
      } else {
        // In the masking below the range is clipped to the length: "abcdefghij" becomes
        // "abc****hij", "abcde" becomes "abc****" and "ab" becomes "ab****".
        binding.includeSheet.tvUser.text = it.department + " / " + it.name

        // mask characters 3..6 of the username
        binding.includeSheet.tvUsername.text = it.username?.run { replaceRange(minOf(3, length), minOf(7, length), "****") }

      }
    }


    binding.includeSheet.rlSheet1.setOnClickListener {
      if (bottomBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
        collapsedBottomSheet()
      } else {
        expandedBottomSheet()
      }
    }

    binding.pvStatus.setOnClickListener {
      toggleVpn()
    }

    binding.includeSheet.tvLogout.setOnClickListener {
      stopVpn()
      onLogout()
    }

    // The receiver is registered here and unregistered in onDestroy, so it lives exactly as long
    // as this activity instance.
    LocalBroadcastManager.getInstance(this)
      .registerReceiver(vpnStateReceiver, IntentFilter(CCVpnService.BROADCAST_VPN_STATE))

    binding.includeSheet.tvId1.text = "DID:" + viewModel.getUUID().uppercase()

    // Draws the chart once from whatever the queues hold before any timer tick.
    invalidateLine()

    // Each keep-alive adds one sample per direction, and the shown rate is the maximum in the
    // window, not the latest sample.
    viewModel.setKeepAliveCallback { downBytes, upBytes, statue ->
      Timber.d("upload:${upBytes}:download:${downBytes} statue:${statue}")
      upPoint.enqueue(upBytes * 1f)
      downPoint.enqueue(downBytes * 1f)
      upload = upPoint.maxData().toLong()
      download = downPoint.maxData().toLong()
    }


  }

  private fun invalidateLine() {
    binding.chart.setDataPoints(upPoint.getList(), downPoint.getList())
    binding.chart.setWaveColor(getColor(R.color.yellow00), getColor(R.color.blue))
  }

  /**
   * The first tick comes after one second, and the loop runs until stopTimer cancels the job.
   */
  private fun startTimer() {
    job = CoroutineScope(Dispatchers.Main).launch {
      delay(1000)
      while (true) {
        // For example, 3,725,000 ms gives 3725 s, shown as 01:02:05.
        val elapsed = System.currentTimeMillis() - connectedTime
        val totalSeconds = elapsed / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        binding.tvTime.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)

        // Bytes become bits and are scaled by 1000 with integer division: 100 bytes shows 800bps,
        // 2,000 bytes shows 16Kbps and 150,000 bytes shows 1Mbps.
        binding.tvUpload.text = if (upload * 8 < 1000) (upload * 8).toString() + "bps" else if (upload * 8 < (1000 * 1000)) "${upload * 8 / 1000}Kbps" else "${upload * 8 / (1000000)}Mbps"
        binding.tvDownload.text =
          if (download * 8 < 1000) (download * 8).toString()+ "bps" else if (download * 8 < (1000 * 1000)) "${download * 8 / 1000}Kbps" else  "${download * 8 / 1000000}Mbps"

        invalidateLine()
        delay(1000)
      }
    }
  }

  private fun stopTimer() {
    job?.cancel()
  }

  /**
   * Back goes to the home screen instead of finishing, so the activity and its timer stay alive.
   */
  override fun onBackPressed() {
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_HOME)
    startActivity(intent)
  }


  /**
   * Ends the session in the view model, then opens login with the username filled in and closes
   * this screen.
   */
  private fun onLogout(msg: String? = null) {


    viewModel.logout()

    val intent = Intent(this, LoginEntryActivity::class.java)
    intent.putExtra(LoginEntryActivity.USERNAME, viewModel.getUsername())
    startActivity(intent)
    finish()

  }

  /**
   * Unlike onLogout, this keeps the view-model session and passes the error text on to the login
   * screen.
   */
  private fun reLogin(msg: String? = "") {
    Timber.d("reLogin")

    val intent = Intent(this, LoginEntryActivity::class.java)
    intent.putExtra(LoginEntryActivity.USERNAME, viewModel.getUsername())
    intent.putExtra(LoginEntryActivity.ERROR_MSG, msg)
    startActivity(intent)
    finish()
  }


  override fun onDestroy() {
    super.onDestroy()
    stopTimer()
    LocalBroadcastManager.getInstance(this).unregisterReceiver(vpnStateReceiver)
  }

  /**
   * The service starts only for the consent request and only when it was granted.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == VPN_REQUEST_CODE && resultCode == RESULT_OK) {

      startForegroundService(Intent(this, CCVpnService::class.java))

    }
  }


  override fun onResume() {
    super.onResume()

    // Falls back to the in-memory value when nothing is stored.
    connectedTime = SharedPreferenceUtil.get(SP_CONNECT, SP_CONNECT_TIME, this) as Long? ?: connectedTime

    // The service's running flag decides the UI, so state missed while in the background is
    // corrected here, and a timer starts only if none is active.
    if (CCVpnService.isRunning) {
      updateStatue(VpnStatue.connected)
      if (job !== null) {
        if (job?.isActive != true) {
          startTimer()
        }
      } else {
        startTimer()
      }

    } else {
      updateStatue(VpnStatue.stopped)
    }

    // Refreshes the user, and that LiveData then fills the sheet or triggers reLogin.
    viewModel.cUser()

  }

  /**
   * Each state loads the day or night animation and loops it forever with repeatCount -1; only
   * stopped halts the timer, and connecting leaves the time labels as they are.
   */
  private fun updateStatue(statue: VpnStatue) {
    vpnStatue = statue
    when (statue) {
      VpnStatue.connecting -> {
        if (isDarkModeEnabled(this)) binding.pvStatus.setPath("assets://connecting_night.pag")
        else binding.pvStatus.setPath("assets://connecting.pag")
        binding.pvStatus.repeatCount = -1
        binding.pvStatus.play()
      }

      VpnStatue.stopping -> {
        binding.tvStatus.visibility = View.GONE
        binding.tvTime.visibility = View.GONE

        if (isDarkModeEnabled(this)) binding.pvStatus.setPath("assets://unconnected_night.pag")
        else binding.pvStatus.setPath("assets://unconnected.pag")
        binding.pvStatus.repeatCount = -1
        binding.pvStatus.play()

      }

      VpnStatue.connected -> {

        binding.tvStatus.visibility = View.VISIBLE
        binding.tvTime.visibility = View.VISIBLE
        if (isDarkModeEnabled(this)) binding.pvStatus.setPath("assets://connected_night.pag")
        else binding.pvStatus.setPath("assets://connected.pag")

        binding.pvStatus.repeatCount = -1
        binding.pvStatus.play()

      }

      VpnStatue.stopped -> {

        binding.tvStatus.visibility = View.GONE
        binding.tvTime.visibility = View.GONE
        if (isDarkModeEnabled(this)) binding.pvStatus.setPath("assets://unconnected_night.pag")
        else binding.pvStatus.setPath("assets://unconnected.pag")
        binding.pvStatus.repeatCount = -1
        binding.pvStatus.play()
        stopTimer()
      }
    }

  }


  /**
   * Disconnect is only requested here; the UI's final stopped state comes back through the
   * receiver's STATUE_STOP.
   */
  private fun stopVpn() {
    LocalBroadcastManager.getInstance(this)
      .sendBroadcast(Intent(CCVpnService.BROADCAST_VPN_REQ).putExtra(CCVpnService.BROADCAST_VPN_REQ, CCVpnService.REQ_DISCONNECT))
  }

  private fun startVPN() {
    // prepare returns null when consent was already given, and then the result handler is called
    // directly as if the dialog had been approved.
    val vpnIntent = VpnService.prepare(this)
    if (vpnIntent != null) startActivityForResult(vpnIntent, VPN_REQUEST_CODE)
    else onActivityResult(VPN_REQUEST_CODE, RESULT_OK, null)
  }

  private fun toggleVpn() {


    // On connect the timer starts at once, while connectedTime is updated only when STATUE_RUN
    // arrives.
    if (vpnStatue === VpnStatue.stopped) {
      updateStatue(VpnStatue.connecting)
      binding.tvWarming.text = null
      startVPN()
      startTimer()
    } else if (vpnStatue === VpnStatue.connected) {
      updateStatue(VpnStatue.stopping)
      stopVpn()
    }


  }


  companion object {
    /**
     * Preference file name and key under which the connect time is saved.
     */
    val SP_CONNECT: String = "SP_CONNECT"
    val SP_CONNECT_TIME: String = "SP_CONNECT_TIME"
    val PUSHTYPE = "PUSH_TYPE"
  }
}
