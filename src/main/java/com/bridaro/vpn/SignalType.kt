package com.bridaro.vpn

/**
 * Signals exchanged with the POP (code = the signal type on the wire) and the states of [SignalHandle].
 */
enum class SignalType(val code: Int) {
    // local state: a new config is being fetched, nothing is sent
    Reconnect(0x00),
    /**
     * These codes are the values on the wire, so they must keep their numbers.
     */
    ReqRegister(0x01),
    // answered register: the session is connected
    RespRegister(0x02),
    RefuseRegister(0x03),
    ReqKeepAlive(0x04),
    RespKeepAlive(0x05),
    ReqDisconnect(0x06),
    RespDisconnect(0x07)
}
