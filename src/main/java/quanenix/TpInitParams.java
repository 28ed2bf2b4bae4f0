/*
 * Holds five strings (a file path, a token, a resource path, a user country and user data) in a
 * native value reached by refnum. Each accessor is one native call, so reads reflect the native
 * value's current state, including changes made on the native side. equals, hashCode and toString
 * mirror one another and walk the fields in the same order; unlike InitSmartConfigParams, this
 * class has no toJSON.
 */
package quanenix;

import go.Seq;

public final class TpInitParams implements Seq.Proxy {
    static {
        // Runs Quanenix's static initializer first so the native methods are bound.
        Quanenix.touch();
    }

    /**
     * Allocates a fresh native value, with its fields at whatever defaults the native side gives
     * them, and registers this proxy with Seq.
     */
    public TpInitParams() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Adopts an existing refnum instead of allocating; registering with Seq here as well ties the
     * adopted value to this proxy.
     */
    TpInitParams(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getFilePath();
    public final native void setFilePath(String v);

    public final native String getToken();
    public final native void setToken(String v);

    public final native String getResourcePath();
    public final native void setResourcePath(String v);

    public final native String getUserCountry();
    public final native void setUserCountry(String v);

    public final native String getUserData();
    public final native void setUserData(String v);


    private final int refnum;

    /**
     * Each call adds one Seq reference and returns the unchanged refnum, so the field can stay
     * final.
     */
    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof TpInitParams)) {
            return false;
        }
        TpInitParams that = (TpInitParams)o;
        {
            // Fields are compared in declaration order, and the first difference returns false, so
            // the getters for later fields are not called.
            String x = this.getFilePath();
            String y = that.getFilePath();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        {
            String x = this.getToken();
            String y = that.getToken();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        {
            String x = this.getResourcePath();
            String y = that.getResourcePath();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        {
            String x = this.getUserCountry();
            String y = that.getUserCountry();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        {
            String x = this.getUserData();
            String y = that.getUserData();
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
        // With all five fields null, each step is 31 times the running value plus 0, giving 31^5 =
        // 28629151; non-null fields add their string hash weighted by a falling power of 31.
        return java.util.Arrays.hashCode(new Object[] {getFilePath(), getToken(), getResourcePath(), getUserCountry(), getUserData()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints each field as Name:value with a trailing comma, for example
        // TpInitParams{FilePath:null,Token:null,ResourcePath:null,UserCountry:null,UserData:null,}.
        b.append("TpInitParams").append("{");
        b.append("FilePath:").append(getFilePath()).append(",");
        b.append("Token:").append(getToken()).append(",");
        b.append("ResourcePath:").append(getResourcePath()).append(",");
        b.append("UserCountry:").append(getUserCountry()).append(",");
        b.append("UserData:").append(getUserData()).append(",");
        return b.append("}").toString();
    }
}
