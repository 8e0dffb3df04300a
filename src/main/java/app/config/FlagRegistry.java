package app.config;

/**
 * Holds the shared FlagSet.
 */
public final class FlagRegistry {
    public static final FlagSet instance = new FlagSet();
}
