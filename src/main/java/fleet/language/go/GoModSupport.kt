package fleet.language.go

import fleet.com.goide.vgo.mod.VgoParser
import fleet.com.goide.vgo.mod.psi.VgoTypes
import fleet.com.intellij.psi.tree.IElementType
import fleet.frontend.lang.BraceNodeAspect
import fleet.frontend.lang.Commenter
import fleet.lang.intellij.common.PsiBuilder
import fleet.lang.intellij.common.PsiParser

/** Parses a whole go.mod or go.work file with the bundled go.mod parser. */
class VgoChameleonParser : PsiParser {
  override fun parse(root: IElementType, builder: PsiBuilder) = VgoParser().parse(root, builder)
}

class VgoCommenter : Commenter {
  override val lineCommentPrefix = "//"
}

internal object LeftGoModParen : BraceNodeAspect(true, VgoTypes.RPAREN)
internal object RightGoModParen : BraceNodeAspect(false, VgoTypes.LPAREN)
internal object LeftGoModBracket : BraceNodeAspect(true, VgoTypes.RBRACK)
internal object RightGoModBracket : BraceNodeAspect(false, VgoTypes.LBRACK)
