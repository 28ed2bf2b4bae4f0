/*
 * Java proxy for a Go struct holding one Enable flag, which lives only on the Go side, so each
 * getEnable or setEnable call crosses into Go. Instances are tracked by refnum through Seq, either
 * freshly allocated by __New or wrapping a reference that Go passes in.
 */
package quanenix;

import go.Seq;

import java.util.Arrays;

public final class UpdateWebFilterFlags implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    UpdateWebFilterFlags(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    // Allocates a new Go object and returns its reference number.
    private static native int __New();

    /**
     * Constructs a new "zero" value.
     */
    public UpdateWebFilterFlags() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public final native boolean getEnable();

    public final native void setEnable(boolean v);

    /**
     * Compares by the current Enable value read from Go, so two distinct Go objects with the same
     * flag are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UpdateWebFilterFlags))
            return false;
        UpdateWebFilterFlags that = (UpdateWebFilterFlags) o;
        return getEnable() == that.getEnable();
    }

    /**
     * Arrays.hashCode gives 31 + 1231 = 1262 for true and 31 + 1237 = 1268 for false.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{getEnable()});
    }

    /**
     * Gives, for example, "UpdateWebFilterFlags{Enable:true,}", trailing comma included.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UpdateWebFilterFlags").append("{");
        b.append("Enable:").append(getEnable()).append(",");
        return b.append("}").toString();
    }

}
