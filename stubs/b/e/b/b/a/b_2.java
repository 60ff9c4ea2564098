// Stand-in for the ads SDK's AdListener (shrunk name b.e.b.b.a.b_2): a() closed, a(int) failed, d() loaded; all do nothing here.
package b.e.b.b.a;

public class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
