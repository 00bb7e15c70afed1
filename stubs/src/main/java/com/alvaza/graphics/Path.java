// Stand-in for the outside engine com.alvaza: Path.
package com.alvaza.graphics;

public class Path {
    public Object nativePtr;
}
