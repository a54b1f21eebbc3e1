package com.mivalio.retrofit2;

/** The envelope's or the HTTP status (0 without a connection) and its message. */
public class APIError {
    private final int status;
    private final String message;

    public APIError(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() { return status; }
    public String getMessage() { return message; }
}
