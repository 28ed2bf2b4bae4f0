/*
 * Wraps a single domain string held in a native value; the getter and setter go straight to native
 * code through the refnum. equals and hashCode depend only on that domain, so two proxies for
 * different native values with the same domain compare equal.
 */
package quanenix;

import go.Seq;

public final class MatchParams implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public MatchParams() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    MatchParams(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getDomain();
    public final native void setDomain(String v);


    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MatchParams)) {
            return false;
        }
        MatchParams that = (MatchParams)o;
        {
            String x = this.getDomain();
            String y = that.getDomain();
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
        // A one-element array hashes to 31 + domain.hashCode(), or to 31 when the domain is null.
        return java.util.Arrays.hashCode(new Object[] {getDomain()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MatchParams").append("{");
        b.append("Domain:").append(getDomain()).append(",");
        return b.append("}").toString();
    }
}
