/*
 * Carries a numeric status and a message in a native value addressed by refnum, exposed to Java
 * through native getters and setters. Unlike ActionResponse it has no toJSON. The status is a
 * long, so equals compares it directly and only then falls back to a null-aware comparison of the
 * message.
 */
package quanenix;

import go.Seq;

public final class DebugResp implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public DebugResp() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    DebugResp(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native long getStatus();
    public final native void setStatus(long v);

    public final native String getMessage();
    public final native void setMessage(String v);

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof DebugResp)) {
            return false;
        }
        DebugResp that = (DebugResp)o;
        if (this.getStatus() != that.getStatus()) {
            return false;
        }
        {
            String x = this.getMessage();
            String y = that.getMessage();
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
        // For status 0 and a null message the hash is 31*(31+0)+0 = 961, since a Long of 0 hashes
        // to 0.
        return java.util.Arrays.hashCode(new Object[] {getStatus(), getMessage()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DebugResp").append("{");
        b.append("Status:").append(getStatus()).append(",");
        b.append("Message:").append(getMessage()).append(",");
        return b.append("}").toString();
    }
}
