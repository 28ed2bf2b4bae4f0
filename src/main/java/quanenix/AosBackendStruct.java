/*
 * Holds two directory strings, a base directory and a temporary one, inside a native value that
 * this class reaches by refnum. Construction either allocates a fresh native value or wraps one
 * the native side already knows, and in both cases Seq tracks the proxy against that refnum.
 * equals compares the two strings fetched through the native getters, with a null matching only
 * another null, and hashCode and toString read the same two fields in the same order.
 */
package quanenix;

import go.Seq;

public final class AosBackendStruct implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public AosBackendStruct() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Wraps an existing native value without allocating one; being package-private, only code in
     * this package can adopt a refnum this way.
     */
    AosBackendStruct(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getBaseDir();
    public final native void setBaseDir(String v);

    public final native String getTmpDir();
    public final native void setTmpDir(String v);


    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof AosBackendStruct)) {
            return false;
        }
        AosBackendStruct that = (AosBackendStruct)o;
        {
            String x = this.getBaseDir();
            String y = that.getBaseDir();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        {
            String x = this.getTmpDir();
            String y = that.getTmpDir();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getBaseDir(), getTmpDir()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("AosBackendStruct").append("{");
        b.append("BaseDir:").append(getBaseDir()).append(",");
        b.append("TmpDir:").append(getTmpDir()).append(",");
        return b.append("}").toString();
    }
}
