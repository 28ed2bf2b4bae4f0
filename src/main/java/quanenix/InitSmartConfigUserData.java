/*
 * Native-backed value with no fields visible to Java; besides the Seq plumbing its only operation
 * is toJSON, which returns the native side's JSON form. Because no fields are exposed, equals
 * treats any two instances as equal, hashCode always returns 1 (the hash of an empty array) and
 * toString always yields InitSmartConfigUserData{}.
 */
package quanenix;

import go.Seq;

public final class InitSmartConfigUserData implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public InitSmartConfigUserData() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    InitSmartConfigUserData(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    public native String toJSON();


    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof InitSmartConfigUserData)) {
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
        b.append("InitSmartConfigUserData").append("{");
        return b.append("}").toString();
    }
}
