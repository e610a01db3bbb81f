/*
 * A function object that hands a clicked permission to the activity's showRequestPermission.
 */
package com.bridaro.cloudconnect.ui

import com.bridaro.cloudconnect.entity.Permission

internal class ConnectActivityPermissionClickListener(private val activity: ConnectActivity) :
    Function1<Permission, Unit> {

    override fun invoke(permission: Permission) {
        activity.showRequestPermission(permission)
    }
}
