// Stand-in for the outside engine com.alvaza: InitializeException.
package com.alvaza.exception;

public class InitializeException extends Exception {
    public InitializeException(String message) {
        super(message);
    }
}
