/*
 * Java proxy for a Go tunnel object reached through Seq; Java holds only refnum, the number Seq
 * uses to find the Go object. Both constructors register the proxy with Seq.trackGoRef, and the
 * static block touches Quanenix so that class is initialized first.
 */
package quanenix;

import go.Seq;

import java.util.Arrays;

public final class Tunnel implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    Tunnel(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    // Allocates a new Go object and returns its reference number.
    private static native int __New();

    /**
     * Creates a new tunnel instance
     */
    public Tunnel() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    /**
     * With no fields to compare, every Tunnel equals every other Tunnel, and hashCode is always
     * Arrays.hashCode of an empty array, which is 1.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Tunnel))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Tunnel").append("{");
        return b.append("}").toString();
    }

}
