// Stand-in for the outside engine com.alvaza: InitializeException, thrown when the engine cannot be initialized.
package com.alvaza.exception;

public class InitializeException extends Exception {
    public InitializeException(String message) {
        super(message);
    }
}
