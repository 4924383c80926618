// Stand-in for the host's bundled lexer of Go interpreted string literals: text runs and escapes.
package fleet.com.goide.highlighting

import fleet.com.goide.GoTypes
import fleet.com.intellij.psi.tree.IElementType
import fleet.lang.intellij.common.RegexLexer

val VALID_STRING_ESCAPE_TOKEN = IElementType("VALID_STRING_ESCAPE_TOKEN")

class GoStringLiteralLexer : RegexLexer(listOf(
  Regex("\\\\(x[0-9a-fA-F]{2}|u[0-9a-fA-F]{4}|U[0-9a-fA-F]{8}|[0-7]{3}|[abfnrtv\\\\'\"])") to { _ -> VALID_STRING_ESCAPE_TOKEN },
  Regex("[^\\\\]+") to { _ -> GoTypes.STRING },
))
