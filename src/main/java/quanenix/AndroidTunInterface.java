package quanenix;

/**
 * Implemented in Java and handed to Quanenix.androidStartTun.
 */
public interface AndroidTunInterface {
    void markSocket(long fileDescriptor);
    long querySocketUid(long first, long second, long third, long fourth, long fifth, long sixth);
}
