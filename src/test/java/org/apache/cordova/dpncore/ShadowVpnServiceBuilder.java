/*
 * VpnTunnelService.startTunnel therefore succeeds or fails only on ShadowVpnService's prepare
 * result, which the tests set.
 */
package org.apache.cordova.dpncore;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the system's part in VpnService.Builder.establish(): no interface while the app holds no
 * VPN permission, else a temporary file as the TUN device.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // A non-null intent from prepare means consent is still pending, which is the case where
        // the real establish() gives null.
        if (VpnService.prepare(RuntimeEnvironment.getApplication()) != null) {
            return null;
        }
        // deleteOnExit removes the file when the test JVM exits, so repeated starts leave no files
        // behind.
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
