/*
 * The token sits in an AtomicReference, starting null, so any thread can swap it.
 */
package app.session;

import java.util.concurrent.atomic.AtomicReference;

import app.auth.AuthToken;

/**
 * Holds the session's current auth token.
 */
public class SessionController {
    public final AtomicReference<AuthToken> authToken = new AtomicReference<>();
}
