// Stand-in for the host's icon keys.
package fleet.frontend.icons

import noria.model.ThemeKey

object IconKeys {
  object FileTypes {
    val go = ThemeKey<String>("fileTypes.go")
  }
  object Structure {
    val constant = ThemeKey<String>("structure.constant"); val variable = ThemeKey<String>("structure.variable")
    val type = ThemeKey<String>("structure.type"); val function = ThemeKey<String>("structure.function")
    val method = ThemeKey<String>("structure.method"); val field = ThemeKey<String>("structure.field")
  }
}
