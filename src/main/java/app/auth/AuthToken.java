/*
 * Immutable holder for a token string; no getter exposes it.
 */
package app.auth;

/**
 * An authentication token.
 */
public final class AuthToken {
    private final String token;

    public AuthToken(String token) {
        this.token = token;
    }
}
