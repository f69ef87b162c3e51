package com.meetme.gif;

/**
 * A GIF was not loaded because it is larger than the loader's limit.
 */
public class GifTooLargeException extends Exception {

    public GifTooLargeException(String message) {
        super(message);
    }
}
