/*
 * Request model built from four nested bean types, each held in a nullable field. Unlike the other
 * request classes it does not extend BaseReq and has no init, so no signSelf step runs.
 */
package com.bridaro.cloudconnect.entity

class VpnReq(
    val username: String?,
    val loginSession: String?,
    val deviceInfo: DeviceInfoBean?,
    val clientInfo: ClientInfoBean?,
    val encryptInfo: EncryptInfoBean?,
    val externalInfo: ExternalInfoBean?
) {
    /**
     * All five fields are non-null Strings, so every value must be supplied.
     */
    class DeviceInfoBean(
        val udid: String,
        val os: String,
        val version: String,
        val geoInfo: String,
        val osVersion: String
    )

    class ClientInfoBean(
        val risk: String,
        val rooted: String,
        val autolock: String,
        val biological: String
    )

    /**
     * Only algorithm may be null; key and plaintext are required.
     */
    class EncryptInfoBean(
        val key: String,
        val plaintext: String,
        val algorithm: List<String>?
    )

    class ExternalInfoBean(
        val nasIP: String
    )
}
