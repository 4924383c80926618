// Stand-in for the host's theme keys.
package noria.model

data class ThemeKey<T>(val name: String)
