// Stand-in for the host's bundled Go string literal lexer.
package fleet.com.goide.highlighting

import fleet.com.goide.GoTypes
import fleet.com.intellij.psi.tree.IElementType
import fleet.lang.intellij.common.RegexLexer

val VALID_STRING_ESCAPE_TOKEN = IElementType("VALID_STRING_ESCAPE_TOKEN")

class GoStringLiteralLexer : RegexLexer("""\\(x\p{XDigit}{2}|u\p{XDigit}{4}|U\p{XDigit}{8}|[0-7]{3}|[abfnrtv\\'"])""" to VALID_STRING_ESCAPE_TOKEN,
                                          """[^\\]+""" to GoTypes.STRING)
