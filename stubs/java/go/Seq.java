// Stand-in for gomobile's runtime class go.Seq, which the generated bindings in package quanenix
// call. It loads the native library gojni (here the engine's stand-in, stubs/gojni/gojni.c). The
// stand-in engine hands out no Go values, so there are no Go references to count.
package go;

public class Seq {
    static {
        System.loadLibrary("gojni");
    }

    private Seq() {
    }

    // A Java object that stands for a Go value, known by its reference number.
    public interface Proxy {
        int incRefnum();
    }

    // Calling this forces the static initializer above to run.
    public static void touch() {
    }

    /**
     * This stub records nothing, unlike gomobile's Seq, which tracks the proxy to release its Go
     * value.
     */
    public static void trackGoRef(int refnum, Proxy proxy) {
    }

    public static void incGoRef(int refnum, Proxy proxy) {
    }
}
