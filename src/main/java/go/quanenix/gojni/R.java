package go.quanenix.gojni;

public final class R {

    private R() {
    }
}
