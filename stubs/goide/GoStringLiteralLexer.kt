// Stand-in for the host's bundled Go string literal lexer.
package fleet.com.goide.highlighting

import fleet.com.goide.GoTypes
import fleet.lang.intellij.common.RegexLexer

class GoStringLiteralLexer : RegexLexer("""\\(x\p{XDigit}{2}|u\p{XDigit}{4}|U\p{XDigit}{8}|[0-7]{3}|[abfnrtv\\'"])""" to GoTypes.STRING,
                                          """[^\\]+""" to GoTypes.STRING)
