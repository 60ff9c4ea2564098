// Stand-in for Play Core's task success listener (shrunk name b.e.b.d.a.h.b_2).
package b.e.b.d.a.h;

public interface b_2 {
    void a(Object result);
}
