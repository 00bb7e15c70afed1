// Stand-in for the outside engine com.alvaza: InvalidStateException, thrown when the editor is used in a state that does not allow it.
package com.alvaza.exception;

public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
