package fleet.language.go

import fleet.com.goide.GoTypes
import fleet.frontend.lang.*

internal object LBrace : BraceNodeAspect(true, GoTypes.RBRACE)
internal object RBrace : BraceNodeAspect(false, GoTypes.LBRACE)
internal object LParen : BraceNodeAspect(true, GoTypes.RPAREN)
internal object RParen : BraceNodeAspect(false, GoTypes.LPAREN)
internal object LBrack : BraceNodeAspect(true, GoTypes.RBRACK)
internal object RBrack : BraceNodeAspect(false, GoTypes.LBRACK)

/** The default brace block: Enter after an unclosed `{` adds the `}`. */
internal fun rightBraceCompleter(): BaseBraceBlock = BaseBraceBlock(GoTypes.LBRACE, GoTypes.RBRACE, true)
