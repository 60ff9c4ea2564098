// Stand-in for the ads SDK's native ad (shrunk name b.e.b.b.a.n.j): a headline and a body; a() releases it.
package b.e.b.b.a.n;

public class j {
    public final String headline;
    public final String body;
    public boolean released;

    public j(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public void a() {
        released = true;
    }

    public interface b_2 {
        void a(j ad);
    }
}
