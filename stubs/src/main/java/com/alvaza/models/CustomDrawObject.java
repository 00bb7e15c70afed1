// Stand-in for the outside engine com.alvaza: CustomDrawObject.
package com.alvaza.models;

public class CustomDrawObject {
}
