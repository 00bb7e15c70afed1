// Stand-in for the outside engine com.alvaza: InvalidStateException.
package com.alvaza.exception;

public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
