// Stand-in for Play Core's AppUpdateOptions (shrunk name b.e.b.d.a.a.c_2): the update type asked for.
package b.e.b.d.a.a;

public class c_2 {
    public static c_2 a(int type) {
        return new c_2();
    }
}
