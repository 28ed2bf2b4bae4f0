/*
 * Static entry point to the native library: the class cannot be instantiated, and its static block
 * initializes Seq and runs the native _init before any native method here can be called. The other
 * classes in the package call touch() from their own static blocks to force that order. The native
 * functions cover tun device start and stop, proxy and rule updates, traffic statistics, debug
 * credentials and HTTPS certificate handling, and several of them take or return the package's
 * proxy types.
 */
package quanenix;

import go.Seq;

public abstract class Quanenix {
    /**
     * The private constructor together with abstract keeps this class a holder of static functions
     * only.
     */
    private Quanenix() {}

    static {
        // Order matters: Seq.touch() runs Seq's own static setup before _init enters native code.
        Seq.touch();
        _init();
    }

    private static native void _init();

    // Android关闭tun设备
    public static native void androidCloseTun();

    /**
     * tunInterface is a Java object that the native side can call back into; fd is the tun file
     * descriptor passed as a long, and stack is passed through as a string.
     */
    public static native void androidStartTun(long fd, String stack, AndroidTunInterface tunInterface);

    public static native String backendAction(String actionName, String actionData);

    // Desktop启动tun设备
    public static native void desktopStartTun();

    public static native void desktopStopTun();

    public static native void disableDnsHijack();

    public static native void disableSSLByPass();

    public static native void enableDnsHijack();

    public static native void enalbeSSLByPass();

    public static native void gc();

    public static native void gcImediate();

    public static native String getDebugPassword();

    public static native String getDebugUser();

    public static native String getHttpsProxyByPassList();

    public static native ResourceComponentStruct getResourceComponent();

    public static native boolean getSSLByPassStatus();

    public static native void initHttpProxyServer();

    public static native void installSystemHttpsCert() throws Exception;

    public static native boolean isIPv4(byte[] packet);

    public static native ResourceComponentStruct newResourceComponent();

    public static native TP newTP(String path, String tpToken, String userDataDir, String resourceInit, String location);

    public static native String proxies();

    public static native void reloadConfig() throws Exception;

    public static native void reloadConfigImpl();

    public static native void reloadConfigString(String config);

    public static native void reportMemoryUsage();

    public static native void setDebugPassword(String password);

    public static native void setDebugUser(String user);

    public static native void setDnsFilter(String name, boolean enable);

    public static native void setIPv4(byte[] packet);

    public static native void setResourceComponent(ResourceComponentStruct resourceComponent);

    public static native String statisticNow();

    public static native void statisticRestore(long up, long down);

    public static native String statisticTotal();

    public static native void stopDebugServer();

    public static native void stopHttpProxyServer();

    public static native void stopLeak();

    public static native boolean testHttpsCertInstallStatus() throws Exception;

    // Calling this forces the static initializer above to run.
    public static void touch() {}

    public static native UpdateWebFilterFlags unmarshalUpdateWebFilterFlags(String rawConfig) throws Exception;

    public static native void updateHttpsProxyByPass(String list);

    public static native void updateProxies(String name, String data) throws Exception;

    public static native void updateProxiesBytes(String name, String bytes) throws Exception;

    public static native void updateRules(String name, String data) throws Exception;

    /**
     * 1500 is the common Ethernet MTU; subtracting the 20-byte TCP header leaves 1480 bytes,
     * before any IP header is counted.
     */
    public static final long MTU = 1500L;

    public static final long TCPHeaderSize = 20L;

    /**
     * UDP headers are a fixed 8 bytes, so 1500 - 8 = 1492 bytes remain, before any IP header is
     * counted.
     */
    public static final long UDPHeaderSize = 8L;

    public static final String Version = "DPN-APP-V0.1";

    /**
     * Proxy for an AndroidTunInterface implemented on the native side: its refnum-only constructor
     * wraps a native object, and both interface methods call into native code instead of running
     * Java.
     */
    private static final class proxyAndroidTunInterface implements Seq.Proxy, AndroidTunInterface {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyAndroidTunInterface(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        public native void markSocket(long fileDescriptor);

        public native long querySocketUid(long first, long second, long third, long fourth, long fifth, long sixth);
    }
}
