package app.config;

/**
 * A set of flags; holds none.
 */
public final class FlagSet {
}
