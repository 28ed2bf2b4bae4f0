/*
 * Handle to a native object created from five strings and driven by four native calls: enableTp,
 * which may throw, plus start, stop and applyProxyAndRules. The public constructor allocates the
 * native value through __NewTP, and the refnum-only constructor adopts one that already exists.
 * With no exposed fields, any two TP proxies are equal, hash to 1 and print as TP{}.
 */
package quanenix;

import go.Seq;

public final class TP implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public TP(String path, String tpToken, String userDataPath, String resourceInit, String location) {
        // Arguments go straight to the native constructor; Quanenix.newTP takes the same five
        // strings.
        this.refnum = __NewTP(path, tpToken, userDataPath, resourceInit, location);
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Adopts an existing native object instead of creating one, so none of the five strings are
     * needed.
     */
    TP(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewTP(String path, String tpToken, String userDataPath, String resourceInit, String location);

    public native void applyProxyAndRules();

    public native void enableTp() throws Exception;

    public native void start();

    public native void stop();

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof TP)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TP").append("{");
        return b.append("}").toString();
    }
}
