/*
 * Native-backed resource component: setPath hands a path to the native side, and three lookups
 * take a file name and return either bytes or a string, each declaring Exception so native
 * failures reach the caller. No fields are visible to Java, so every instance equals every other,
 * hashes to 1 and prints as ResourceComponentStruct{}. Quanenix.getResourceComponent,
 * newResourceComponent and setResourceComponent exchange values of this type.
 */
package quanenix;

import go.Seq;

public final class ResourceComponentStruct implements Seq.Proxy {
    static {
        Quanenix.touch();
    }

    public ResourceComponentStruct() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    ResourceComponentStruct(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public native byte[] getResourceFileBytes(String fileName) throws Exception;

    public native String getResourceFilePath(String fileName) throws Exception;

    public native String getResoureceFile(String fileName) throws Exception;

    public native void setPath(String filePath);

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ResourceComponentStruct)) {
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
        b.append("ResourceComponentStruct").append("{");
        return b.append("}").toString();
    }
}
