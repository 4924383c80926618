// Stand-in for the host's bundled go.mod element types.
package fleet.com.goide.vgo.mod.psi

import fleet.com.intellij.psi.tree.IElementType

object VgoTypes {
  val MODULE = IElementType("module"); val GO = IElementType("go"); val REQUIRE = IElementType("require")
  val EXCLUDE = IElementType("exclude"); val REPLACE = IElementType("replace"); val RETRACT = IElementType("retract")
  val LPAREN = IElementType("("); val RPAREN = IElementType(")"); val LBRACK = IElementType("[")
  val RBRACK = IElementType("]"); val COMMA = IElementType(","); val ARROW = IElementType("=>")
  val IDENTIFIER = IElementType("identifier"); val GO_VERSION = IElementType("go_version")
  val MODULE_DIRECTIVE = IElementType("MODULE_DIRECTIVE"); val GO_DIRECTIVE = IElementType("GO_DIRECTIVE")
  val REQUIRE_DIRECTIVE = IElementType("REQUIRE_DIRECTIVE"); val EXCLUDE_DIRECTIVE = IElementType("EXCLUDE_DIRECTIVE")
  val REPLACE_DIRECTIVE = IElementType("REPLACE_DIRECTIVE"); val RETRACT_DIRECTIVE = IElementType("RETRACT_DIRECTIVE")
  val MODULE_SPEC = IElementType("MODULE_SPEC"); val REPLACE_SPEC = IElementType("REPLACE_SPEC")
  val RETRACT_SPEC = IElementType("RETRACT_SPEC"); val VERSION_RANGE = IElementType("VERSION_RANGE")

  val keywords = listOf(MODULE, GO, REQUIRE, EXCLUDE, REPLACE, RETRACT).associateBy { it.debugName }
  val punctuation = listOf(LPAREN, RPAREN, LBRACK, RBRACK, COMMA, ARROW).associateBy { it.debugName }
  val directives = mapOf(MODULE to MODULE_DIRECTIVE, GO to GO_DIRECTIVE, REQUIRE to REQUIRE_DIRECTIVE, EXCLUDE to EXCLUDE_DIRECTIVE,
                         REPLACE to REPLACE_DIRECTIVE, RETRACT to RETRACT_DIRECTIVE)
}
