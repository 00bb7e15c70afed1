// Stand-in for the outside engine com.alvaza: BlendParameters, a blend mode (each mode its subclass). Recorded.
package com.alvaza.models;

public class BlendParameters {
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }


    public static class ColorBurn extends BlendParameters {
    }

    public static class ColorDodge extends BlendParameters {
    }

    public static class Darken extends BlendParameters {
    }

    public static class HardLight extends BlendParameters {
    }

    public static class Lighten extends BlendParameters {
    }

    public static class LinearBurn extends BlendParameters {
    }

    public static class Multiply extends BlendParameters {
    }

    public static class Overlay extends BlendParameters {
    }

    public static class Screen extends BlendParameters {
    }

    public static class SoftLight extends BlendParameters {
    }
}
