package com.bridaro.cloudconnect.entity

/**
 * Four lowercase states where declaration order sets ordinal, with connected at 0 and connecting
 * at 3.
 */
enum class VpnStatue {
    connected,
    stopped,
    stopping,
    connecting,
}
