package util;

public final class Orientation {
    private Orientation() {
    }

    /** Quarter turns (0 to 3) for a rotation in degrees; 90 gives 1, -90 and 270 give 3. */
    public static int fromDegrees(int degrees) {
        return ((Math.round(degrees / 90f) % 4) + 4) % 4;
    }
}
