// Stand-in for Volley's BasicNetwork (shrunk name b.a.b.v.b_2): performs a request through the HTTP stack.
package b.a.b.v;

import b.a.b.m;

import java.io.IOException;

public class b_2 {
    private final g_2 stack;

    public b_2(g_2 stack) {
        this.stack = stack;
    }

    public byte[] a(m request) throws IOException {
        return stack.a(request.url);
    }
}
