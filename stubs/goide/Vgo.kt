// Stand-in for the host's bundled go.mod parser.
package fleet.com.goide.vgo.mod

import fleet.com.goide.vgo.mod.psi.VgoTypes
import fleet.com.intellij.psi.tree.*
import fleet.lang.intellij.common.*

object VgoTokenTypes { val WHITE_SPACE = IElementType("WHITE_SPACE"); val EOL = IElementType("EOL"); val COMMENT = IElementType("VGO_COMMENT") }

class VgoParserDefinition : ParserDefinition({
  RegexLexer("[ \t\r]+" to VgoTokenTypes.WHITE_SPACE, "\n+" to VgoTokenTypes.EOL, "//[^\n]*" to VgoTokenTypes.COMMENT,
             """=>|[()\[\],]|[^\s()\[\],]+""" to { s: String -> VgoTypes.tokens[s] ?: if (s[0].isDigit()) VgoTypes.GO_VERSION else VgoTypes.IDENTIFIER })
}, TokenSet(VgoTokenTypes.WHITE_SPACE, VgoTokenTypes.EOL), COMMENTS) {
  companion object { val COMMENTS = TokenSet(VgoTokenTypes.COMMENT) }
}

class VgoParser : PsiParser {
  val specs = with(VgoTypes) { mapOf(REQUIRE_DIRECTIVE to MODULE_SPEC, EXCLUDE_DIRECTIVE to MODULE_SPEC, REPLACE_DIRECTIVE to REPLACE_SPEC, RETRACT_DIRECTIVE to RETRACT_SPEC) }

  /**
   * This stub never marks the root element and its parse returns Unit, unlike IntelliJ's
   * PsiParser, whose parse closes a root marker with root and returns the ASTNode from
   * getTreeBuilt.
   */
  override fun parse(root: IElementType, builder: PsiBuilder) = with(builder) {
    while (!eof()) {
      val directive = VgoTypes.directives[tokenType]
      val m = mark()
      advanceLexer()
      val block = directive != null && tokenType == VgoTypes.LPAREN
      if (block) advanceLexer()
      while (directive != null && !eof() && tokenType != VgoTypes.RPAREN && (block || !newlineBefore())) spec(directive)
      if (block) if (tokenType == VgoTypes.RPAREN) advanceLexer() else error("')' expected")
      if (directive == null) m.error("directive expected") else m.done(directive)
    }
  }

  fun PsiBuilder.spec(directive: IElementType) {
    val spec = mark()
    var part = mark()
    do when (tokenType) {
      VgoTypes.LBRACK -> {
        val range = mark()
        while (!eof() && !newlineBefore() && tokenType != VgoTypes.RBRACK) advanceLexer()
        if (tokenType == VgoTypes.RBRACK) advanceLexer() else error("']' expected")
        range.done(VgoTypes.VERSION_RANGE)
      }
      VgoTypes.ARROW -> { part.done(VgoTypes.MODULE_SPEC); advanceLexer(); part = mark() }
      else -> advanceLexer()
    } while (!eof() && !newlineBefore() && tokenType != VgoTypes.RPAREN)
    if (directive == VgoTypes.REPLACE_DIRECTIVE) part.done(VgoTypes.MODULE_SPEC) else part.drop()
    specs[directive]?.let(spec::done) ?: spec.drop()
  }
}
