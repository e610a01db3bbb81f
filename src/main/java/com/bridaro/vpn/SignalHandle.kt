/*
 * Tracks the session's signalling state with the POP and sends its signals. A coroutine started at
 * construction resends a register every second while state is ReqRegister. onSignal moves the
 * state on when answers arrive. writeKeepAlive counts keep-alives sent without an answer and asks
 * the service to reconnect once too many pile up.
 */
package com.bridaro.vpn

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The signalling with the POP: register (resent while unanswered), keep-alive, disconnect.
 */
class SignalHandle(private val selectorHelper: SelectorHelper, private val service: NxVpnService) {

    @Volatile
    var state: SignalType = SignalType.ReqRegister

    @Volatile
    private var lostKeepAlive = 0

    /**
     * Runs on GlobalScope until cancel(), so each SignalHandle must be cancelled or its loop keeps
     * running.
     */
    private val job = GlobalScope.launch(Dispatchers.IO) {
        while (true) {
            if (state == SignalType.ReqRegister) {
                writeSingle(SignalType.ReqRegister)
            }
            delay(REGISTER_INTERVAL_MS)
        }
    }

    fun writeSingle(type: SignalType) {
        try {
            service.writeToPop(selectorHelper, NxVPN.signPayload(service.sessionId, type.code))
            Timber.d("signal:$type")
        } catch (e: Exception) {
            Timber.e(e, "signal:$type")
        }
    }

    fun writeKeepAlive() {
        if (state != SignalType.RespRegister) {
            return
        }
        // The post-increment compares the old count: keep-alives go out at counts 0, 1 and 2, and
        // the fourth call with no RespKeepAlive in between resets the count and reconnects.
        if (lostKeepAlive++ >= MAX_LOST_KEEP_ALIVE) {
            lostKeepAlive = 0
            service.reconnect()
            return
        }
        writeSingle(SignalType.ReqKeepAlive)
    }

    fun onSignal(type: Int) {
        when (type) {
            // The ReqRegister guard makes the answers to resent registers report success only
            // once.
            SignalType.RespRegister.code -> if (state == SignalType.ReqRegister) {
                state = SignalType.RespRegister
                lostKeepAlive = 0
                service.postConnectResult(true)
            }
            SignalType.RefuseRegister.code -> if (state == SignalType.ReqRegister) {
                service.postConnectResult(false)
                service.sendDisConSignal()
            }
            SignalType.RespKeepAlive.code -> lostKeepAlive = 0
        }
    }

    fun cancel() {
        job.cancel()
    }

    companion object {
        private const val REGISTER_INTERVAL_MS = 1000L
        private const val MAX_LOST_KEEP_ALIVE = 3
    }
}
