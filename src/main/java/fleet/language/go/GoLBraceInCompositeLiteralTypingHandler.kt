/*
 * Appends a comma after a bracket pair typed inside a Go composite literal value. The caret offset
 * and the literal check are taken before the original handler runs; the edited text is then
 * examined at that saved offset.
 */
package fleet.language.go

import andel.editor.Caret
import andel.editor.TransientEditor
import andel.operation.Operation
import fleet.ast.getActualAST
import fleet.com.goide.GoTypes
import fleet.com.jetbrains.lang.syntax.leafByOffset

class GoLBraceInCompositeLiteralTypingHandler : GoTypingHandler(70.0) {
  override suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char) {
    val caretOffset = caret.offset
    // The check runs only for an opening bracket, since only those are keys of braces.
    val isInLiteralValue = braces[typedChar]?.let {
      isInLiteralValueBeforeNewline(caretOffset)
    } ?: false
    originalHandler?.run { this@handleTyping.handleTyping(caret, typedChar) }

    // When the typed brace was auto-closed inside a composite literal, append a comma after the pair
    if (isInLiteralValue) {
      val chars = document.text.charSequence()
      // Example: typing '{' at offset 10 leaves "{}" at 10–11 after the original handler, so the
      // comma goes in at 12. The length check keeps offset + 1 in range.
      if (caretOffset < chars.length - 1 && chars.get(caretOffset) == typedChar) {
        if (chars.get(caretOffset + 1) == braces[typedChar]) {
          document.edit(Operation.insertAt(caretOffset + 2, ",", document.text.charsCount()))
        }
      }
    }
  }

  private suspend fun TransientEditor.isInLiteralValueBeforeNewline(caretOffset: Long): Boolean {
    val text = document.text
    val caretLine = text.lineAtCharOffset(caretOffset)
    // Any non-blank text between the caret and the end of the line rules the case out before the
    // AST is read.
    val textBeforeNewlineIsBlank = text.substring(caretOffset, caretLine.toChar).isBlank()

    if (!textBeforeNewlineIsBlank) {
      return false
    }
    val ast = getActualAST()
    val nodeAtCaret = ast?.root()?.let { root ->
      leafByOffset(root, caretOffset)
    }
    return nodeAtCaret?.parent()?.type == GoTypes.LITERAL_VALUE
  }

  companion object {
    val braces = mapOf(
      '(' to ')',
      '[' to ']',
      '{' to '}'
    )
  }
}
