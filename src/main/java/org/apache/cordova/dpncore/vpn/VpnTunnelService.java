/*
 * Sets up a VPN interface that routes all IPv4 traffic and hands its descriptor to the Quanenix
 * engine, which runs its network stack on it. A client that binds without the VPN action gets the
 * IVpnTunnelService stub, whose startTunnel and stopTunnel share the tunFd field. stopTunnel is
 * meant to follow startTunnel, since only startTunnel sets tunFd. A system binding with
 * SERVICE_INTERFACE gets VpnService's own binder, so the system can still revoke the VPN.
 */
package org.apache.cordova.dpncore.vpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import quanenix.AndroidTunInterface;
import quanenix.Quanenix;

/**
 * Builds the VPN interface and hands its descriptor to the engine. QuaneNix binds it and drives
 * it through IVpnTunnelService.
 */
public class VpnTunnelService extends VpnService {

    private static final String LOG_TAG = "VpnTunnelService";
    // The network stack the engine runs on the tun device.
    private static final String STACK = "gvisor";
    private static final byte[] TUN_ADDRESS = {10, 111, 22, 1};

    /**
     * Null until startTunnel establishes the interface, and null again once stopTunnel has closed
     * it.
     */
    private ParcelFileDescriptor tunFd;

    // The engine marks each socket it opens, so that its own traffic bypasses the VPN.
    private final AndroidTunInterface tunInterface = new AndroidTunInterface() {
        @Override
        public void markSocket(long fileDescriptor) {
            // File descriptors fit in an int, so the narrowing cast keeps the value.
            protect((int) fileDescriptor);
        }

        @Override
        public long querySocketUid(long first, long second, long third, long fourth, long fifth, long sixth) {
            // No lookup is made: every query gets INVALID_UID, whatever the six arguments are.
            return Process.INVALID_UID;
        }
    };

    private final IVpnTunnelService.Stub binder = new IVpnTunnelService.Stub() {
        @Override
        public void startTunnel() throws RemoteException {
            try {
                // The four-byte arrays make IPv4 addresses. The /32 prefix gives the interface a
                // single address, and the all-zero route with prefix 0 sends every IPv4
                // destination into the tunnel.
                tunFd = new Builder()
                        .addAddress(InetAddress.getByAddress(TUN_ADDRESS), 32)
                        .addRoute(InetAddress.getByAddress(new byte[4]), 0)
                        .setMtu((int) Quanenix.MTU)
                        .establish();
            } catch (UnknownHostException e) {
                // getByAddress throws only for an array of the wrong length, and both arrays here
                // have four bytes.
                throw new RemoteException(e.getMessage());
            }
            // establish() gives null while the app holds no VPN permission.
            if (tunFd == null) {
                throw new RemoteException("VPN permission not granted");
            }
            // getFd passes the raw number and tunFd keeps ownership, so the descriptor stays open
            // until stopTunnel closes it.
            Quanenix.androidStartTun(tunFd.getFd(), STACK, tunInterface);
        }

        @Override
        public void stopTunnel() {
            // The engine is closed first, so it stops using the descriptor before the descriptor
            // is closed.
            Quanenix.androidCloseTun();
            if (tunFd != null) {
                try {
                    tunFd.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Error closing tun", e);
                }
                tunFd = null;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with SERVICE_INTERFACE, to revoke the VPN; the plug-in binds for the tunnel.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }
}
