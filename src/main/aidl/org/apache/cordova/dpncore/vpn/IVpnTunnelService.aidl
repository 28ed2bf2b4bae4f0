package org.apache.cordova.dpncore.vpn;

interface IVpnTunnelService {
    void startTunnel();
    void stopTunnel();
}
