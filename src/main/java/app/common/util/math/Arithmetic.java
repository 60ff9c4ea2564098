package app.common.util.math;

public class Arithmetic {

    /**
     * Divides a by b (integer division) and adds c and d, e.g. (40, 2, 100, -13) gives 107.
     */
    public static int divideAndAdd(int a, int b, int c, int d) {
        return a / b + c + d;
    }
}
