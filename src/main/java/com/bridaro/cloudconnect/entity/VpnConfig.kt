/*
 * Response model in which every field is a mutable nullable var defaulting to null, so anything
 * absent stays null. Nested Dhcp, Pop and Relay group related strings under single fields.
 */
package com.bridaro.cloudconnect.entity

class VpnConfig : BaseResponse() {
    var nonce: String? = null
    var dkey: String? = null
    var rkey: String? = null
    var tkey: String? = null
    var sessionid: String? = null
    var session: String? = null
    var ipinfo: IpInfo? = null

    class Dhcp {
        var ip: String? = null
        var cidr: String? = null
        var gateway: String? = null
    }

    var dhcp: Dhcp? = null

    /**
     * Pop and Relay declare the same four fields but are separate types, so one cannot be assigned
     * to the other.
     */
    class Pop {
        var CMN: String? = null
        var CTN: String? = null
        var CUN: String? = null
        var NODE: String? = null
    }

    var pop: Pop? = null
    /**
     * A null list and an empty list are distinct states here, so callers must check for both.
     */
    var routes: List<String>? = null
    var disableroutes: List<String>? = null
    var exclude_routes: List<String>? = null
    var algorithm: String? = null
    var dns: String? = null

    class Relay {
        var CMN: String? = null
        var CTN: String? = null
        var CUN: String? = null
        var NODE: String? = null
    }

    var relay: Relay? = null
}
