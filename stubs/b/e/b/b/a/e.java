// Stand-in for the data inside the ads SDK's AdRequest (shrunk name chosen here): records the test devices it is given.
package b.e.b.b.a;

import java.util.ArrayList;
import java.util.List;

public class e {
    public final List<String> testDevices = new ArrayList<>();

    public void a(String testDevice) {
        testDevices.add(testDevice);
    }
}
