/*
 * Stand-in for the host's TUN device behind VpnService.Builder.establish(), under Robolectric (listed in
 * robolectric.properties `shadows=`). The builder's own methods (addAddress, addRoute, excludeRoute, addDnsServer,
 * setMtu, setSession) run as on Android and fill its VpnConfig; establish() hands that config to a new TunDevice
 * and returns the device's descriptor to the VPN service, instead of asking the system's VPN manager.
 * The String forms of addAddress / addRoute / addDnsServer call libcore's InetAddress.parseNumericAddress, which the
 * host JDK lacks: here they parse with android.net.InetAddresses and go on to the InetAddress forms.
 */
package com.bridaro.stubs.tun;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import com.android.internal.net.VpnConfig;
import android.net.InetAddresses;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    @RealObject
    private VpnService.Builder realBuilder;

    /** As on Android, an app named in add(Dis)allowedApplication must be installed; asked of the app's package manager. */
    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return realBuilder.addAddress(InetAddresses.parseNumericAddress(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return realBuilder.addRoute(InetAddresses.parseNumericAddress(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return realBuilder.addDnsServer(InetAddresses.parseNumericAddress(address));
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        VpnConfig config = ReflectionHelpers.getField(realBuilder, "mConfig");
        config.addresses = ReflectionHelpers.getField(realBuilder, "mAddresses");
        config.routes = ReflectionHelpers.getField(realBuilder, "mRoutes");
        try {
            // Unlike Android, no system VPN manager is asked: TunDevice opens a socket pair, or
            // gives null while TunDevice.revoked is set.
            return TunDevice.establish(config);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the TUN device stand-in", e);
        }
    }
}
