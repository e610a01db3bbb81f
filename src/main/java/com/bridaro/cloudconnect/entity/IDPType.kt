/*
 * Enumerates the two provider kinds, ding and lark, used by IDPEvent.
 */
package com.bridaro.cloudconnect.entity

enum class IDPType {
    ding, lark
}
