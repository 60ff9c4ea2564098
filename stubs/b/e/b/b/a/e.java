// Stand-in for the data inside the ads SDK's AdRequest (shrunk name chosen here): records the test devices it is given.
package b.e.b.b.a;

public class e {
    public void a(String testDevice) {
    }
}
