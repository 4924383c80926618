/*
 * Wraps a single Go import, type, const or var spec in a parenthesized block when '(' is typed
 * between the keyword and the spec. handle finds the keyword left of the caret and takes its
 * leading whitespace as the base indent. It then finds the spec right of the caret. It either
 * inserts a plain "(" when a ")" already follows the spec, or moves the spec onto its own indented
 * line and closes the block with ")" on a new line. A failed lookup makes handle return false
 * without editing.
 */
package fleet.language.go

import andel.editor.Caret
import andel.editor.CaretPosition
import andel.editor.MutableEditor
import andel.operation.Operation
import andel.operation.plus
import andel.text.Text
import com.jetbrains.rhizomedb.DbContext
import fleet.ast.AST
import fleet.ast.NodeAspectMap
import fleet.ast.WhitespaceNodeAspect
import fleet.com.goide.GoParserDefinition
import fleet.com.goide.GoTypes
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.intellij.psi.tree.TokenSet
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.leafByOffset
import fleet.com.jetbrains.lang.syntax.sequenceRight
import fleet.frontend.editor.editorconfig.getEditorConfig
import fleet.frontend.editor.editorconfig.getFileAddress
import fleet.frontend.editor.editorconfig.indentSize
import fleet.frontend.editor.editorconfig.indentStyle
import fleet.frontend.lang.getAspectMap
import fleet.frontend.lang.aspects.leafLeftSkipWhitespaces

class GoLParenTypingHandler : GoTypingHandler(70.0) {
  override fun isApplicableFor(editor: MutableEditor, typedChar: Char): Boolean {
    if (typedChar != '(') return false
    return super.isApplicableFor(editor, typedChar)
  }

  override fun handle(caret: Caret, typedChar: Char, editor: MutableEditor, ast: AST<*>?): Boolean {
    val offset = caret.offset
    val text = editor.document.text
    val root = ast?.root() ?: return false
    if (!DbContext.isBound()) return false
    val wsAspectMap: NodeAspectMap<WhitespaceNodeAspect> = getAspectMap(WhitespaceNodeAspect.Id, WhitespaceNodeAspect::class)

    val leafAtCaret = leafByOffset(root, offset) ?: return false
    // The keyword must be on the caret's line and have only whitespace before it on its own line.
    // That whitespace becomes the indent of the closing ")".
    val keyword = findKeyword(text, wsAspectMap, offset, leafAtCaret) ?: return false
    val indent = getIndent(text, keyword) ?: return false
    val firstSpec = findSpec(leafAtCaret) ?: return false

    // If a ")" already follows the spec past whitespace and comments, only the typed "(" is
    // inserted and the caret is placed after it.
    if (!isMissingRParen(firstSpec)) {
      editor.document.edit(Operation.insertAt(offset, "(", text.charsCount()))
      editor.multiCaret.moveCarets(listOf(caret.move(CaretPosition(caret.offset + 1))))
      return true
    }

    val lastSkippableSpec = getLastElementToInclude(firstSpec) ?: return false
    val itemIndent = getNormalIndent(editor)
    // Both operations take offsets in the unedited text and are applied in one edit. Example with
    // tab indent and the caret at 7 in `import "fmt"`: the result is `import (\n\t"fmt"\n)`.
    val moveContentToNewLineOperation = Operation.replaceAt(offset,
                                                        text.substring(offset, firstSpec.startOffset),
                                                        """(
$indent$itemIndent""", text.charsCount()
    )
    val newRParenOperation = Operation.insertAt(lastSkippableSpec.endOffset, "\n${indent})", text.charsCount())
    editor.document.edit(moveContentToNewLineOperation + newRParenOperation)
    // The caret advances by the inserted prefix and lands at the start of the spec. In the example
    // above, 7 + 3 = 10.
    val caretMove = listOf(caret.move(CaretPosition(caret.offset + "(\n${indent}${itemIndent}".length)))
    editor.multiCaret.moveCarets(caretMove)
    return true
  }

  private fun findKeyword(text: Text, wsAspectMap: NodeAspectMap<WhitespaceNodeAspect>, offset: Long, at: SyntaxNode): SyntaxNode? {
    val prevLeaf = leafLeftSkipWhitespaces(at, wsAspectMap) ?: return null
    // A newline between the keyword and the caret disqualifies the keyword.
    return when {
      (prevLeaf.type as? IElementType) in PAREN_BLOCK_KEYWORDS && !text.charSequence().subSequence(prevLeaf.endOffset, offset).contains('\n') -> prevLeaf
      else -> null
    }
  }

  private fun findSpec(at: SyntaxNode): SyntaxNode? {
    val nextValidLeaf = skipWhitespacesAndCommentsForward(at, false)
    // Only an identifier, a dot or a string literal can start the spec. The spec node is kept only
    // if it begins exactly at that leaf.
    if ((nextValidLeaf?.type as? IElementType) !in nextTypes) return null
    return nextValidLeaf?.let { findParent(it, specTypes) }?.takeIf { it.startOffset == nextValidLeaf.startOffset }
  }

  private fun getIndent(text: Text, at: SyntaxNode): String? {
    val lineOfSpec = text.lineAtCharOffset(at.startOffset)
    return text
      .substring(lineOfSpec.fromChar, at.startOffset)
      .takeIf { it.isBlank() }
  }

  private fun isMissingRParen(spec: SyntaxNode?): Boolean {
    return skipWhitespacesAndCommentsForward(spec, true)?.type != GoTypes.RPAREN
  }

  private fun getLastElementToInclude(spec: SyntaxNode): SyntaxNode? {
    var nodeToInclude = spec
    // Trailing same-line whitespace and comments are included, so the ")" goes after them. A
    // comment containing a newline is included and then ends the walk.
    for (node in sequenceRight(spec, true)) {
      when (node.type as? IElementType) {
        in GoParserDefinition.Lazy.COMMENTS -> {
          nodeToInclude = node
          if (!node.text.contains('\n')) continue
          break
        }
        GoParserDefinition.Lazy.WS -> nodeToInclude = node
        // Any node other than these after the spec returns null, so handle returns false.
        GoParserDefinition.Lazy.NLS, GoTypes.SEMICOLON_SYNTHETIC -> break
        else -> return null
      }
    }
    return nodeToInclude
  }

  private fun getNormalIndent(editor: MutableEditor) : String {
    val editorConfig = editor.document.getEditorConfig()
    // Only an indent style of "space" gives spaces, indentSize of them. Any other value gives a
    // tab.
    val useSpaces = editorConfig.indentStyle(editor.document.getFileAddress()) == "space"
    return if (useSpaces) {
      " ".repeat(editorConfig.indentSize(editor.document.getFileAddress()))
    } else { "\t" }
  }

  companion object {
    private val specTypes = TokenSet.create(
      GoTypes.IMPORT_SPEC,
      GoTypes.TYPE_SPEC,
      GoTypes.CONST_SPEC,
      GoTypes.VAR_SPEC
    )
    private val nextTypes = TokenSet.create(
      GoTypes.IDENTIFIER,
      GoTypes.DOT,
      *GoParserDefinition.Lazy.STRING_LITERALS.types
    )
  }
}
