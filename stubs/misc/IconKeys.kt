// Stand-in for the host: icon keys.
package fleet.frontend.icons

import noria.model.ThemeKey

/**
 * Fixed theme keys named by plain strings.
 */
object IconKeys {
  object FileTypes { val go = ThemeKey<String>("fileTypes.go") }
  object Structure {
    val constant = ThemeKey<String>("constant"); val variable = ThemeKey<String>("variable"); val type = ThemeKey<String>("type")
    val function = ThemeKey<String>("function"); val method = ThemeKey<String>("method"); val field = ThemeKey<String>("field")
  }
}
