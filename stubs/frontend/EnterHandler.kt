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
    editor.document.edit(Operation.insertAt(split, "\" +\n\"", 0))
    editor.multiCaret.moveCarets(listOf(Caret(CaretPosition(split + 5))))
    return true
  }
}
