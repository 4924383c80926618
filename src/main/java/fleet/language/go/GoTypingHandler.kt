/*
 * Base of the Go typing handlers. It applies to Go documents only. A handler either overrides handle,
 * which returns whether it took the key, or overrides handleTyping; a key it doesn't take goes on to
 * originalHandler, the next handler in the host's typing chain.
 */
package fleet.language.go

import andel.editor.Caret
import andel.editor.MutableEditor
import andel.editor.TransientEditor
import fleet.ast.AST
import fleet.ast.getActualAST
import fleet.com.goide.GoParserDefinition
import fleet.com.goide.GoTypes
import fleet.com.intellij.psi.tree.TokenSet
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.sequenceRight
import fleet.frontend.TypingHandler

val PAREN_BLOCK_KEYWORDS = TokenSet.create(GoTypes.IMPORT, GoTypes.CONST, GoTypes.VAR, GoTypes.TYPE_)

abstract class GoTypingHandler(override val priority: Double) : TypingHandler {
  override var originalHandler: TypingHandler? = null

  override fun isApplicableFor(editor: MutableEditor, typedChar: Char): Boolean {
    return editor.document.languageId == goId
  }

  open fun handle(caret: Caret, typedChar: Char, editor: MutableEditor, ast: AST<*>?): Boolean {
    return false
  }

  override suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char) {
    if (!handle(caret, typedChar, this, getActualAST())) {
      originalHandler?.run { this@handleTyping.handleTyping(caret, typedChar) }
    }
  }
}

/** The first leaf from [node] on, or after it when [strict], that is neither whitespace nor a comment. */
fun skipWhitespacesAndCommentsForward(node: SyntaxNode?, strict: Boolean): SyntaxNode? {
  return node?.let { start ->
    sequenceRight(start, strict).firstOrNull { it.type !in GoParserDefinition.Lazy.WHITESPACES && it.type !in GoParserDefinition.Lazy.COMMENTS }
  }
}

fun findParent(node: SyntaxNode, types: TokenSet): SyntaxNode? {
  return generateSequence(node) { it.parent() }.firstOrNull { it.type in types }
}
