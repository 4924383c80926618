// Stand-in for the host's bundled go.mod element types.
package fleet.com.goide.vgo.mod.psi

import fleet.com.intellij.psi.tree.IElementType
import kotlin.reflect.KProperty

object VgoTypes {
  val types = HashMap<String, IElementType>()
  fun t(name: String) = types.getOrPut(name) { IElementType(name) }
  operator fun getValue(owner: Any, property: KProperty<*>) = t(property.name)
  val tokens = "module go require exclude replace retract ( ) [ ] , =>".split(" ").associateWith(::t)
  val MODULE = t("module"); val GO = t("go"); val REQUIRE = t("require"); val EXCLUDE = t("exclude"); val REPLACE = t("replace")
  val RETRACT = t("retract"); val LPAREN = t("("); val RPAREN = t(")"); val LBRACK = t("["); val RBRACK = t("]"); val COMMA = t(",")
  val ARROW = t("=>"); val IDENTIFIER = t("identifier"); val GO_VERSION = t("go_version")
  val MODULE_DIRECTIVE by this; val REQUIRE_DIRECTIVE by this; val EXCLUDE_DIRECTIVE by this
  val REPLACE_DIRECTIVE by this; val RETRACT_DIRECTIVE by this; val MODULE_SPEC by this; val REPLACE_SPEC by this
  val RETRACT_SPEC by this; val VERSION_RANGE by this
  val directives = listOf(MODULE, GO, REQUIRE, EXCLUDE, REPLACE, RETRACT).associateWith { t(it.debugName.uppercase() + "_DIRECTIVE") }
}
