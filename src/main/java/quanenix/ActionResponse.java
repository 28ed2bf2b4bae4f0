/*
 * Java handle to a native value that holds an error flag and a message; every getter and setter
 * crosses into native code using the refnum, and toJSON asks the native side to serialize the
 * value. The static block loads the native library through Quanenix before any member can run, and
 * both constructors register the handle with Seq. equals, hashCode and toString all read the live
 * fields, so their results change after a setter call.
 */
package quanenix;

import go.Seq;

public final class ActionResponse implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public ActionResponse() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    ActionResponse(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native boolean getError();
    public final native void setError(boolean v);

    public final native String getMessage();
    public final native void setMessage(String v);

    public native String toJSON();


    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ActionResponse)) {
            return false;
        }
        ActionResponse that = (ActionResponse)o;
        if (this.getError() != that.getError()) {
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
        // With error false and a null message the array hash is 31*(31+1237)+0 = 39308, because
        // Boolean false hashes to 1237 and a null element counts as 0.
        return java.util.Arrays.hashCode(new Object[] {getError(), getMessage()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ActionResponse").append("{");
        b.append("Error:").append(getError()).append(",");
        b.append("Message:").append(getMessage()).append(",");
        return b.append("}").toString();
    }
}
