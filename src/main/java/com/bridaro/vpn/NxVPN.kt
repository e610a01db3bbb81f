/*
 * Binds Kotlin calls to native functions in the nx-libs library, which is loaded once when the
 * object is first accessed. NxVpnConnection passes comma-joined route lists to loadRoute and
 * loadDisableRoute as bytes and only logs the integer results.
 */
package com.bridaro.vpn

object NxVPN {
    init {
        System.loadLibrary("nx-libs")
    }

    external fun initEn(type: String, key: String, nonce: String)
    external fun initDe(type: String, key: String, nonce: String)
    external fun release()
    external fun signParse(bytes: ByteArray): Int
    external fun signPayload(session: Long, type: Int): ByteArray
    external fun parseHeader(bytes: ByteArray): TlvData
    external fun payload(session: Long, flag: Int, external: Int): ByteArray
    external fun encrypt(bytes: ByteArray): ByteArray
    external fun decrypt(bytes: ByteArray): ByteArray
    external fun checkInExclude(bytes: ByteArray): Int
//        减去排除的ip
    external fun initExcludeRoute(bytes: ByteArray):Int
    external fun loadRoute(bytes: ByteArray):Int
    external fun loadDisableRoute(bytes:ByteArray):Int

}
