// Stand-in for the outside engine com.alvaza: Keep.
package com.alvaza.annotation;

public @interface Keep {
}
