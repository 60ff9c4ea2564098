// Stand-in for Picasso's load callback (shrunk name b.f.a.e): told when the image has been set.
package b.f.a;

public interface e {
}
