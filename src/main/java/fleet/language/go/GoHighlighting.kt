/*
 * Maps each Go syntax node to a colour key. Token sets cover keywords, operators, strings and
 * comments, and single types cover numbers, identifiers and parse errors; every other node gets
 * null.
 */
package fleet.language.go

import fleet.com.goide.*
import fleet.com.intellij.psi.TokenType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import noria.model.components.editor.TextAttributesKey

object goEditorScheme {
  val punctuation = TextAttributesKey("go.punctuation")
  val keyword = TextAttributesKey("go.keyword")
  val number = TextAttributesKey("go.number")
  val comment = TextAttributesKey("go.comment")
  val error = TextAttributesKey("go.error")
  val identifier = TextAttributesKey("go.identifier")
  val string = TextAttributesKey("go.string")
  val typeName = TextAttributesKey("go.typeName")
}

/**
 * Branches are checked from top to bottom, so a type that is in KEYWORDS is never coloured as an
 * operator.
 */
fun goNodeHighlighter(node: SyntaxNode): TextAttributesKey? =
  when (node.type) {
    in GoTypes.KEYWORDS -> goEditorScheme.keyword
    in GoTypes.OPERATORS -> goEditorScheme.punctuation
    GoTypes.NUMBER -> goEditorScheme.number
    in GoParserDefinition.Lazy.STRING_LITERALS -> goEditorScheme.string
    in GoParserDefinition.Lazy.COMMENTS -> goEditorScheme.comment
    // In var v int, the identifier int sits under a TYPE node and gets typeName, while v gets
    // identifier.
    GoTypes.IDENTIFIER -> if (node.parent()?.type == GoTypes.TYPE) goEditorScheme.typeName else goEditorScheme.identifier
    TokenType.ERROR_ELEMENT -> goEditorScheme.error
    else -> null
  }
