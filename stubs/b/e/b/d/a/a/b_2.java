// Stand-in for Play Core's AppUpdateManager interface (shrunk name b.e.b.d.a.a.b_2).
package b.e.b.d.a.a;

public interface b_2 {
}
