/*
 * Holds a single parent path string as a value with structural equality.
 */
package app.resources

data class BgConfig(val parent_path: String)
