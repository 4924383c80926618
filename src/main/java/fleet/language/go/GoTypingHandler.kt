/*
 * Base class for Go typing handlers, plus tree helpers. A subclass overrides handle and returns
 * true once it has dealt with the typed char; otherwise the original handler runs.
 */
package fleet.language.go

import andel.editor.*
import fleet.ast.*
import fleet.com.goide.*
import fleet.com.intellij.psi.tree.TokenSet
import fleet.com.jetbrains.lang.syntax.*
import fleet.frontend.lang.TypingHandler

/**
 * Keywords that can head a parenthesised group of specs, as in import ( ... ).
 */
val PAREN_BLOCK_KEYWORDS = TokenSet.create(GoTypes.IMPORT, GoTypes.CONST, GoTypes.VAR, GoTypes.TYPE_)

abstract class GoTypingHandler(priority: Double) : TypingHandler(priority) {
  override fun isApplicableFor(editor: MutableEditor, typedChar: Char): Boolean = editor.document.languageId == goId

  open fun handle(caret: Caret, typedChar: Char, editor: MutableEditor, ast: AST<*>?): Boolean = false

  override suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char) {
    if (!handle(caret, typedChar, this, getActualAST())) {
      // If there is no originalHandler, nothing further runs.
      originalHandler?.run { this@handleTyping.handleTyping(caret, typedChar) }
    }
  }
}

fun skipWhitespacesAndCommentsForward(node: SyntaxNode?, strict: Boolean): SyntaxNode? =
  node?.let { sequenceRight(it, strict).firstOrNull { leaf -> leaf.type !in goParserDefinition.whitespaceTokens && leaf.type !in goParserDefinition.commentTokens } }

/**
 * The search starts at node itself, so a node whose own type is in types is returned.
 */
fun findParent(node: SyntaxNode, types: TokenSet): SyntaxNode? = generateSequence(node) { it.parent() }.firstOrNull { it.type in types }
