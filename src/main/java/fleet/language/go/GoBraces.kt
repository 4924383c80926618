/*
 * Declares six singleton brace aspects, one per opening or closing paren, brace and bracket, plus
 * the right-brace completer that GoNodeAspects uses.
 */
package fleet.language.go

import fleet.frontend.lang.*

internal object LBrace : BraceNodeAspect()
internal object RBrace : BraceNodeAspect()
internal object LParen : BraceNodeAspect()
internal object RParen : BraceNodeAspect()
internal object LBrack : BraceNodeAspect()
internal object RBrack : BraceNodeAspect()

internal fun rightBraceCompleter(): BaseBraceBlock = GoNodeAspectsBlockBracesClosure()
