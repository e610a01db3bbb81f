package com.bridaro.vpn

/**
 * A datagram from the POP as NxVPN.parseHeader splits it: the header's type and the bytes after the header.
 */
class TlvData(val type: Int, val value: ByteArray)
