// Stand-in for the host: theme keys.
package noria.model

data class ThemeKey<T>(val name: String)
