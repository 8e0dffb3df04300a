package app.internal;

/**
 * Marker for converters.
 */
public interface Converter {
}
