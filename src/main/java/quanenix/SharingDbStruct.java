/*
 * Proxy for a native database helper whose only Java-visible field is its database path. init
 * takes a file path and initTable takes none, while saveSharingRecord passes six strings to the
 * native side in the order shown. equals, hashCode and toString use only DbPath, so two helpers
 * pointing at the same path compare equal whatever their refnums.
 */
package quanenix;

import go.Seq;

public final class SharingDbStruct implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public SharingDbStruct() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    SharingDbStruct(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getDbPath();
    public final native void setDbPath(String v);

    public native void init(String filePath);

    public native void initTable();

    /**
     * None of the native calls in this class declare Exception, so a failure inside them is not
     * reported to Java as a checked exception.
     */
    public native void saveSharingRecord(String userId, String sn, String deviceName, String deviceIp, String token, String account);

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SharingDbStruct)) {
            return false;
        }
        SharingDbStruct that = (SharingDbStruct)o;
        {
            String x = this.getDbPath();
            String y = that.getDbPath();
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
        return java.util.Arrays.hashCode(new Object[] {getDbPath()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SharingDbStruct").append("{");
        b.append("DbPath:").append(getDbPath()).append(",");
        return b.append("}").toString();
    }
}
