package com.garrino.game.libextensions.http;

/**
 * The answer to one request, on the main thread: the reply's data, or what went wrong.
 */
public interface ResponseListener {
    void onSuccess(Object data);

    void onError(String error);
}
