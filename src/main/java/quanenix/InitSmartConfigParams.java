/*
 * Bundles five strings (resource path, user country, user data, user id and Sn) in a native value
 * and lets the caller serialize them with toJSON. Callers set the fields through the native
 * setters, then call toJSON to get the native side's JSON encoding of whatever values are current
 * at that moment. equals walks the five fields in declaration order and returns false at the first
 * mismatch; a null field equals only another null.
 */
package quanenix;

import go.Seq;

public final class InitSmartConfigParams implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public InitSmartConfigParams() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    InitSmartConfigParams(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getResourcePath();
    public final native void setResourcePath(String v);

    public final native String getUserCountry();
    public final native void setUserCountry(String v);

    public final native String getUserData();
    public final native void setUserData(String v);

    public final native String getUserId();
    public final native void setUserId(String v);

    public final native String getSn();
    public final native void setSn(String v);

    /**
     * Serialization is done entirely on the native side; the Java toString below produces a
     * separate, non-JSON format.
     */
    public native String toJSON();


    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof InitSmartConfigParams)) {
            return false;
        }
        InitSmartConfigParams that = (InitSmartConfigParams)o;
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
        {
            String x = this.getUserId();
            String y = that.getUserId();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        {
            String x = this.getSn();
            String y = that.getSn();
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
        // Combines the five fields in declaration order as 31 times the running value plus each
        // string's hash, with null counting 0, so swapping two fields' values generally changes
        // the result.
        return java.util.Arrays.hashCode(new Object[] {getResourcePath(), getUserCountry(), getUserData(), getUserId(), getSn()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Each getter here is a separate native call, five in all, reading the values as they
        // stand at that moment.
        b.append("InitSmartConfigParams").append("{");
        b.append("ResourcePath:").append(getResourcePath()).append(",");
        b.append("UserCountry:").append(getUserCountry()).append(",");
        b.append("UserData:").append(getUserData()).append(",");
        b.append("UserId:").append(getUserId()).append(",");
        b.append("Sn:").append(getSn()).append(",");
        return b.append("}").toString();
    }
}
