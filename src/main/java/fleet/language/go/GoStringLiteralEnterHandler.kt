/*
 * Enter handler for Go interpreted string literals. It chooses where to split the literal by
 * running the Go string lexer over the document text, bounded by the literal's start and end
 * offsets.
 */
package fleet.language.go

import andel.editor.MutableEditor
import fleet.com.goide.GoTypes
import fleet.com.goide.highlighting.GoStringLiteralLexer
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.lang.enterHandler.StringLiteralEnterHandler
import fleet.lang.intellij.common.adjustStringSplitOffset

class GoStringLiteralEnterHandler : StringLiteralEnterHandler(GoTypes.STRING) {

  override fun adjustSplitOffset(editor: MutableEditor, stringLiteral: SyntaxNode, offset: Long): Long {
    // A new lexer is built on every call, so no lexer state carries over between Enter presses.
    return adjustStringSplitOffset(GoStringLiteralLexer(), editor.document.text.charSequence(), stringLiteral.startOffset, stringLiteral.endOffset, offset)
  }
}
