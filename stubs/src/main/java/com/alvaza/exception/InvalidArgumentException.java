// Stand-in for the outside engine com.alvaza: InvalidArgumentException, thrown for a missing or unreadable file or a bad argument.
package com.alvaza.exception;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
