// Stand-in for Volley's Request (shrunk name b.a.b.m), kept tiny: a url fetched with GET; the bytes or the error come back on the main thread.
package b.a.b;

public abstract class m {
    public final String url;

    public m(String url) {
        this.url = url;
    }

    public abstract void a(byte[] response);

    public abstract void a(Exception error);
}
