// Stand-in for the outside engine com.alvaza: InvalidArgumentException.
package com.alvaza.exception;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
