/*
 * Native-backed byte stream offering read, write and writeMem. Each takes a byte array, returns a
 * long count from the native side and declares Exception for native failures. It has no
 * Java-visible fields, so all instances are equal, hash to 1 and print as MobileLogger{}.
 */
package quanenix;

import go.Seq;

public final class MobileLogger implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public MobileLogger() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    MobileLogger(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public native long read(byte[] bs) throws Exception;

    public native long write(byte[] bs) throws Exception;

    public native long writeMem(byte[] bs) throws Exception;

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MobileLogger)) {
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
        b.append("MobileLogger").append("{");
        return b.append("}").toString();
    }
}
