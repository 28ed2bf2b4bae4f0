/*
 * Proxy for a native crash-output object: six settings (two file paths, a size limit and three tag
 * strings) live on the native side and are read and written through the accessors, while the other
 * methods run native routines on crash and log files. equals and hashCode cover only those six
 * settings, so two proxies with the same settings are equal even when they refer to different
 * native values. Each accessor is its own native call, so equals may cross into native code up to
 * twelve times.
 */
package quanenix;

import go.Seq;

public final class CrashOutputStruct implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public CrashOutputStruct() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    CrashOutputStruct(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getTpLogFilePath();
    public final native void setTpLogFilePath(String v);

    public final native String getCrashFilePath();
    public final native void setCrashFilePath(String v);

    public final native long getMaxFileSize();
    public final native void setMaxFileSize(long v);

    public final native String getStartLogTag();
    public final native void setStartLogTag(String v);

    public final native String getSplitTag();
    public final native void setSplitTag(String v);

    public final native String getHandledTag();
    public final native void setHandledTag(String v);

    public native void checkCrashFile();

    /**
     * The only method in this class that declares Exception, so a native failure while handling
     * the file at filePath reaches the caller as a checked exception.
     */
    public native void crashReport(String filePath) throws Exception;

    public native String getCrashInfo();

    public native String getLastTpLog(String keyWord);

    public native String getTpCrashLogFile();

    public native void setCrashOutput(String filePath, String tagWord);

    public native void writeCrash(Exception ex);

    public native void writeHandledToFile();

    public native void writeTimeToFile();

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CrashOutputStruct)) {
            return false;
        }
        CrashOutputStruct that = (CrashOutputStruct)o;
        {
            String x = this.getTpLogFilePath();
            String y = that.getTpLogFilePath();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        {
            String x = this.getCrashFilePath();
            String y = that.getCrashFilePath();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        // The size limit is a primitive long, compared by value rather than with the null-aware
        // string check used for the other five fields.
        if (this.getMaxFileSize() != that.getMaxFileSize()) {
            return false;
        }
        {
            String x = this.getStartLogTag();
            String y = that.getStartLogTag();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        {
            String x = this.getSplitTag();
            String y = that.getSplitTag();
            if (x == null) {
                if (y != null) {
                    return false;
                }
            } else if(!x.equals(y)) {
                return false;
            }
        }
        {
            String x = this.getHandledTag();
            String y = that.getHandledTag();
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
        // The long is boxed, and Long hashes as (int)(v ^ (v >>> 32)); for a limit of 1048576 that
        // is 1048576, since the high half is zero.
        return java.util.Arrays.hashCode(new Object[] {getTpLogFilePath(), getCrashFilePath(), getMaxFileSize(), getStartLogTag(), getSplitTag(), getHandledTag()});
    }

    @Override
    public String toString() {
        // Fields print in declaration order with a comma after each, so an unset object gives
        // CrashOutputStruct{TpLogFilePath:null,CrashFilePath:null,MaxFileSize:0,StartLogTag:null,SplitTag:null,HandledTag:null,}
        // if the native defaults are null and 0.
        StringBuilder b = new StringBuilder();
        b.append("CrashOutputStruct").append("{");
        b.append("TpLogFilePath:").append(getTpLogFilePath()).append(",");
        b.append("CrashFilePath:").append(getCrashFilePath()).append(",");
        b.append("MaxFileSize:").append(getMaxFileSize()).append(",");
        b.append("StartLogTag:").append(getStartLogTag()).append(",");
        b.append("SplitTag:").append(getSplitTag()).append(",");
        b.append("HandledTag:").append(getHandledTag()).append(",");
        return b.append("}").toString();
    }
}
