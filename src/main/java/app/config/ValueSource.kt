/*
 * Supplies one read-only Int duration that implementers must provide.
 */
package app.config

/** Source of a duration. */
interface ValueSource {
  val duration: Int
}
