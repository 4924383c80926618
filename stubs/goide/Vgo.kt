// Stand-in for the host's bundled go.mod lexer and parser.
package fleet.com.goide.vgo.mod

import fleet.com.goide.vgo.mod.psi.VgoTypes
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.intellij.psi.tree.TokenSet
import fleet.lang.intellij.common.ParserDefinition
import fleet.lang.intellij.common.PsiBuilder
import fleet.lang.intellij.common.PsiParser
import fleet.lang.intellij.common.RegexLexer

object VgoTokenTypes { val WHITE_SPACE = IElementType("WHITE_SPACE"); val EOL = IElementType("EOL"); val COMMENT = IElementType("VGO_COMMENT") }

class VgoLexer : RegexLexer(listOf(
  Regex("[ \t\r]+") to { _ -> VgoTokenTypes.WHITE_SPACE },
  Regex("\n+") to { _ -> VgoTokenTypes.EOL },
  Regex("//[^\n]*") to { _ -> VgoTokenTypes.COMMENT },
  Regex("=>|[()\\[\\],]") to VgoTypes.punctuation::getValue,
  Regex("[^\\s()\\[\\],]+") to { s -> VgoTypes.keywords[s] ?: if (s[0].isDigit()) VgoTypes.GO_VERSION else VgoTypes.IDENTIFIER },
))

class VgoParserDefinition : ParserDefinition(::VgoLexer, TokenSet(VgoTokenTypes.WHITE_SPACE, VgoTokenTypes.EOL), COMMENTS) {
  companion object { val COMMENTS = TokenSet(VgoTokenTypes.COMMENT) }
}

class VgoParser : PsiParser {
  override fun parse(root: IElementType, builder: PsiBuilder) = with(builder) {
    while (!eof()) {
      val directive = VgoTypes.directives[tokenType]
      val m = mark()
      advanceLexer()
      when {
        directive == null -> m.error("directive expected")
        tokenType == VgoTypes.LPAREN -> {
          advanceLexer()
          while (!eof() && tokenType != VgoTypes.RPAREN) spec(directive)
          if (tokenType == VgoTypes.RPAREN) advanceLexer() else error("')' expected")
          m.done(directive)
        }
        else -> { if (eof() || newlineBefore()) error("argument expected") else spec(directive); m.done(directive) }
      }
    }
  }
  private fun PsiBuilder.spec(directive: IElementType) {
    val spec = mark()
    var part = mark()
    do {
      when (tokenType) {
        VgoTypes.LBRACK -> {
          val range = mark()
          while (!eof() && !newlineBefore() && tokenType != VgoTypes.RBRACK) advanceLexer()
          if (tokenType == VgoTypes.RBRACK) advanceLexer() else error("']' expected")
          range.done(VgoTypes.VERSION_RANGE)
        }
        VgoTypes.ARROW -> { part.done(VgoTypes.MODULE_SPEC); advanceLexer(); part = mark() }
        VgoTypes.IDENTIFIER, VgoTypes.GO_VERSION -> advanceLexer()
        else -> mark().also { advanceLexer() }.error("unexpected token")
      }
    } while (!eof() && !newlineBefore() && tokenType != VgoTypes.RPAREN)
    if (directive == VgoTypes.REPLACE_DIRECTIVE) part.done(VgoTypes.MODULE_SPEC) else part.drop()
    when (directive) {
      VgoTypes.RETRACT_DIRECTIVE -> spec.done(VgoTypes.RETRACT_SPEC)
      VgoTypes.REPLACE_DIRECTIVE -> spec.done(VgoTypes.REPLACE_SPEC)
      VgoTypes.REQUIRE_DIRECTIVE, VgoTypes.EXCLUDE_DIRECTIVE -> spec.done(VgoTypes.MODULE_SPEC)
      else -> spec.drop()
    }
  }
}
