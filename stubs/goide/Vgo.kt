// Stand-in for the host's bundled go.mod lexer, element types and parser.
package fleet.com.goide.vgo.mod

import fleet.com.goide.vgo.mod.psi.VgoTypes
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.intellij.psi.tree.TokenSet
import fleet.lang.intellij.common.ParserDefinition
import fleet.lang.intellij.common.PsiBuilder
import fleet.lang.intellij.common.PsiParser
import fleet.lang.intellij.common.RegexLexer

object VgoTokenTypes {
  val WHITE_SPACE = IElementType("WHITE_SPACE"); val EOL = IElementType("EOL"); val COMMENT = IElementType("VGO_COMMENT")
}

class VgoLexer : RegexLexer(listOf(
  Regex("[ \t\r]+") to { _ -> VgoTokenTypes.WHITE_SPACE },
  Regex("\n+") to { _ -> VgoTokenTypes.EOL },
  Regex("//[^\n]*") to { _ -> VgoTokenTypes.COMMENT },
  Regex("=>|[()\\[\\],]") to { s -> VgoTypes.punctuation.getValue(s) },
  Regex("[^\\s()\\[\\],]+") to { s -> VgoTypes.keywords[s] ?: if (s[0].isDigit()) VgoTypes.GO_VERSION else VgoTypes.IDENTIFIER },
))

class VgoParserDefinition : ParserDefinition(::VgoLexer, TokenSet(VgoTokenTypes.WHITE_SPACE, VgoTokenTypes.EOL), COMMENTS) {
  companion object {
    val COMMENTS = TokenSet(VgoTokenTypes.COMMENT)
  }
}

/** Directives, single or in `( )` blocks, each spec on its own line. */
class VgoParser : PsiParser {
  override fun parse(root: IElementType, builder: PsiBuilder) {
    while (!builder.eof()) {
      val directive = VgoTypes.directives[builder.tokenType]
      val m = builder.mark()
      builder.advanceLexer()
      if (directive == null) { m.error("directive expected"); continue }
      if (builder.tokenType == VgoTypes.LPAREN) {
        builder.advanceLexer()
        while (!builder.eof() && builder.tokenType != VgoTypes.RPAREN) spec(builder, directive)
        if (builder.tokenType == VgoTypes.RPAREN) builder.advanceLexer() else builder.error("')' expected")
      }
      else if (!builder.eof() && !builder.newlineBefore()) spec(builder, directive)
      else builder.error("argument expected")
      m.done(directive)
    }
  }

  private fun spec(b: PsiBuilder, directive: IElementType) {
    val spec = b.mark()
    var part = b.mark()
    do {
      when (b.tokenType) {
        VgoTypes.LBRACK -> {
          val range = b.mark()
          while (!b.eof() && !b.newlineBefore() && b.tokenType != VgoTypes.RBRACK) b.advanceLexer()
          if (b.tokenType == VgoTypes.RBRACK) b.advanceLexer() else b.error("']' expected")
          range.done(VgoTypes.VERSION_RANGE)
        }
        VgoTypes.ARROW -> { part.done(VgoTypes.MODULE_SPEC); b.advanceLexer(); part = b.mark() }
        VgoTypes.IDENTIFIER, VgoTypes.GO_VERSION -> b.advanceLexer()
        else -> b.mark().also { b.advanceLexer() }.error("unexpected token")
      }
    } while (!b.eof() && !b.newlineBefore() && b.tokenType != VgoTypes.RPAREN)
    when (directive) {
      VgoTypes.MODULE_DIRECTIVE, VgoTypes.GO_DIRECTIVE -> { part.drop(); spec.drop() }
      VgoTypes.RETRACT_DIRECTIVE -> { part.drop(); spec.done(VgoTypes.RETRACT_SPEC) }
      VgoTypes.REPLACE_DIRECTIVE -> { part.done(VgoTypes.MODULE_SPEC); spec.done(VgoTypes.REPLACE_SPEC) }
      else -> { part.drop(); spec.done(VgoTypes.MODULE_SPEC) }
    }
  }
}
