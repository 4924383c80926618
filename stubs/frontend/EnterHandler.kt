// Stand-in for the host: Enter in string literals.
package fleet.frontend.lang.enterHandler

import andel.editor.*
import andel.operation.Operation
import fleet.com.jetbrains.lang.syntax.*

abstract class StringLiteralEnterHandler(private val literalType: Any) {
  open fun adjustSplitOffset(editor: MutableEditor, stringLiteral: SyntaxNode, offset: Long) = offset
  fun handleEnter(editor: MutableEditor, root: SyntaxNode, offset: Long): Boolean {
    val literal = leafByOffset(root, offset)?.takeIf { it.type == literalType && offset > it.startOffset } ?: return false
    val split = adjustSplitOffset(editor, literal, offset)
    val text = editor.document.text
    val indent = text.substring(text.lineAtCharOffset(split).fromChar, split).takeWhile { it == ' ' || it == '\t' }
    editor.document.edit(Operation.insertAt(split, "\" +\n$indent\"", text.charsCount()))
    editor.multiCaret.moveCarets(listOf(editor.multiCaret.carets[0].move(CaretPosition(split + indent.length + 5))))
    return true
  }
}
