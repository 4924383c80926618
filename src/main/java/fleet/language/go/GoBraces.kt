package fleet.language.go

import fleet.com.goide.GoTypes
import fleet.frontend.lang.*

internal object LBrace : BraceNodeAspect()
internal object RBrace : BraceNodeAspect()
internal object LParen : BraceNodeAspect()
internal object RParen : BraceNodeAspect()
internal object LBrack : BraceNodeAspect()
internal object RBrack : BraceNodeAspect()

internal fun rightBraceCompleter(): BaseBraceBlock = BaseBraceBlock(GoTypes.LBRACE, GoTypes.RBRACE, true)
