/*
 * Builds a relay packet around a payload. A fixed header carries the session, frame marker, target
 * IPv4 address and port, then an MD5 digest of the payload plus a key, then the payload itself.
 */
package com.bridaro.cloudconnect.util

import java.nio.ByteBuffer
import org.apache.commons.codec.digest.DigestUtils

object RelayUtil {
    private val relay_key = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)
    private val frameid = byteArrayOf(0xFF.toByte(), 0xC8.toByte(), 0x64, 0x0C)

    fun buildCRelayPackage(buf: ByteArray, len: Int, sessionId: Long, ipAddress: String, port: Int): ByteArray {
        // The header is 39 bytes: 8 session + 1 + 2 + 2 + 4 frame id + 4 address + 2 port + 16
        // digest.
        val command = ByteBuffer.allocate(len + 39)

        val md5Buffer = ByteBuffer.allocate(len + 8)
        md5Buffer.put(buf, 0, len)
        md5Buffer.put(relay_key, 0, 8)
        md5Buffer.flip()
        val md5Bytes = ByteArray(md5Buffer.remaining())
        md5Buffer.get(md5Bytes, md5Buffer.position(), md5Bytes.size)

        val md5 = DigestUtils.md5(md5Bytes)

        // ByteBuffer is big-endian by default, so reversing puts the session id in little-endian
        // order while the later fields stay big-endian.
        command.putLong(java.lang.Long.reverseBytes(sessionId))
        command.put(0x0F.toByte())
        command.putShort(0x6F.toShort())
        command.putShort(0x0D.toShort())
        command.put(frameid, 0, frameid.size)
        command.putInt(ipToInt(ipAddress))
        command.putShort(port.toShort())

        command.put(md5, 0, md5.size)
        command.put(buf, 0, len)

        command.flip()

        val access = ByteArray(command.remaining())
        command.get(access, command.position(), access.size)
        return access
    }

    /**
     * @param ipAddress Must be a valid ipv4
     * @return Integer value of ipAddress
     */
    private fun ipToInt(ipAddress: String?): Int {
        if (ipAddress == null) {
            return 0
        }
        val parts = ipAddress.split("\\.".toRegex()).toTypedArray()
        var returnInt = 0
        for (i in 3 downTo 0) {
            returnInt = returnInt or (parts[3 - i].toInt() shl 8 * i)
        }
        return returnInt
    }
}
