// Stand-in for the outside engine com.alvaza: Trailer.
package com.alvaza.models;

public class Trailer {
}
