// Stand-in for the outside engine com.alvaza: Keep, marks classes and members kept from shrinking.
package com.alvaza.annotation;

public @interface Keep {
}
