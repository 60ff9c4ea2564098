// Stand-in for the ads SDK's AdRequest and its Builder (shrunk names b.e.b.b.a.d_2, d_2.a_2): wraps the recorded request data.
package b.e.b.b.a;

public class d_2 {
    public final e a;

    private d_2(e data) {
        a = data;
    }

    public static class a_2 {
        public final e a = new e();

        public d_2 a() {
            return new d_2(a);
        }
    }
}
