/*
 * Adds editor support for go.mod and go.work files by registering a media type, a parser, a token
 * highlighter, a line commenter and brace and comment node aspects under one language id. The
 * parser is built lazily from the parser definition's lexer and token sets, and delegates the
 * actual grammar to VgoParser. The highlighter maps each syntax node's element type to a colour,
 * and colours identifiers by their parent node and their position within it.
 */
package fleet.language.go

import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.ast.CommentNodeAspect
import fleet.com.goide.vgo.mod.VgoParser
import fleet.com.goide.vgo.mod.VgoParserDefinition
import fleet.com.goide.vgo.mod.VgoTokenTypes
import fleet.com.goide.vgo.mod.psi.VgoTypes
import fleet.com.intellij.psi.TokenType
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.common.language.FileNameMatcher
import fleet.frontend.icons.IconKeys
import fleet.frontend.lang.BraceNodeAspect
import fleet.frontend.lang.Commenter
import fleet.frontend.lang.CommentNodeType
import fleet.frontend.lang.NodeAspectKey
import fleet.frontend.lang.commenter
import fleet.frontend.lang.nodeHighlighter
import fleet.frontend.lang.parser
import fleet.frontend.language.registerMediaType
import fleet.frontend.lang.nodeAspects
import fleet.kernel.plugins.ContributionScope
import fleet.lang.intellij.common.ParserFactory
import fleet.lang.intellij.common.PsiBuilder
import fleet.lang.intellij.common.PsiParser
import fleet.lang.intellij.frontend.IJLangCleaner
import noria.model.components.editor.TextAttributesKey

val vgoId = LanguageId("Go Modules")

fun ContributionScope.vgo() {
  // Registers this plugin's class loader for IntelliJ language cleanup
  new(IJLangCleaner::class) {
    // An anonymous object's class is defined in this file, so its loader is the one that loaded
    // this code.
    loader = object {}.javaClass.classLoader
  }

  // Both file names map to the same media type and language id, so they share every registration
  // below.
  registerMediaType(
    FileNameMatcher.Name("go.mod"),
    FileNameMatcher.Name("go.work"),
    mediaType = vgoMediaType,
    languageId = vgoId,
    icon = IconKeys.FileTypes.go
  )

  parser(vgoId, vgoParser)
  nodeHighlighter(vgoId, ::vgoNodeHighlighter)
  commenter(vgoId, VgoCommenter())

  nodeAspects {
    register(NodeAspectKey(BraceNodeAspect.Id, VgoTypes.LPAREN)) { LeftGoModParen }
    register(NodeAspectKey(BraceNodeAspect.Id, VgoTypes.RPAREN)) { RightGoModParen }
    register(NodeAspectKey(BraceNodeAspect.Id, VgoTypes.LBRACK)) { LeftGoModBracket }
    register(NodeAspectKey(BraceNodeAspect.Id, VgoTypes.RBRACK)) { RightGoModBracket }
    // Every token type in the definition's COMMENTS set gets the comment aspect, so the loop stays
    // in step with the set.
    for (commentType in VgoParserDefinition.COMMENTS.types) {
      register(NodeAspectKey(CommentNodeAspect, commentType)) { CommentNodeType }
    }
  }
}

val vgoMediaType = MediaType("text", "gomod")

val vgoParserDefinition by lazy {
  VgoParserDefinition()
}

/**
 * The lexer lambda calls createLexer on each call, so each call gets a fresh lexer rather than a
 * shared one.
 */
private val vgoParser by lazy {
  ParserFactory.createMarkerParser(
    VgoChameleonParser(),
    { vgoParserDefinition.createLexer(null) },
    false,
    vgoParserDefinition.whitespaceTokens,
    vgoParserDefinition.commentTokens
  )
}

fun vgoNodeHighlighter(node: SyntaxNode): TextAttributesKey? =
  when (node.type as? IElementType) {
    VgoTypes.LBRACK, VgoTypes.LPAREN, VgoTypes.RBRACK, VgoTypes.RPAREN, VgoTypes.COMMA -> goEditorScheme.punctuation
    VgoTypes.MODULE, VgoTypes.GO, VgoTypes.RETRACT, VgoTypes.REQUIRE, VgoTypes.EXCLUDE, VgoTypes.REPLACE -> goEditorScheme.keyword
    VgoTypes.IDENTIFIER -> schemeForModuleSpecPart(node, node.parent())
    VgoTypes.GO_VERSION -> goEditorScheme.number
    VgoTokenTypes.COMMENT -> goEditorScheme.comment
    TokenType.ERROR_ELEMENT -> goEditorScheme.error
    else -> null
  }

/**
 * Under MODULE_SPEC, the first identifier child gets string and any later one gets number; under
 * MODULE_DIRECTIVE, the first gets identifier and later ones get typeName. A null parent falls
 * back to identifier.
 */
private fun schemeForModuleSpecPart(child: SyntaxNode, parent: SyntaxNode?): TextAttributesKey {
  if (parent == null) return goEditorScheme.identifier
  return when (parent.type) {
    VgoTypes.RETRACT_SPEC, VgoTypes.VERSION_RANGE -> goEditorScheme.number
    VgoTypes.MODULE_SPEC -> when {
      isFirstChild(parent, child) -> goEditorScheme.string
      else -> goEditorScheme.number
    }
    VgoTypes.MODULE_DIRECTIVE -> when {
      isFirstChild(parent, child) -> goEditorScheme.identifier
      else -> goEditorScheme.typeName
    }
    else -> goEditorScheme.identifier
  }
}

/**
 * Only the parent's direct first child passes, so an identifier that follows any sibling node
 * counts as a later part.
 */
private fun isFirstChild(syntaxNode: SyntaxNode, maybeFirstChild: SyntaxNode): Boolean =
  syntaxNode.firstChild() == maybeFirstChild

class VgoChameleonParser : PsiParser {
  /**
   * A new VgoParser is created for each parse, so no parser instance is reused across parses.
   */
  override fun parse(root: IElementType, builder: PsiBuilder) = VgoParser().parse(root, builder)
}

class VgoCommenter : Commenter {
  override val lineCommentPrefix = "//"
}

/**
 * Four separate objects give each paren and bracket token type its own aspect instance in the
 * registrations above.
 */
internal object LeftGoModParen : BraceNodeAspect()
internal object RightGoModParen : BraceNodeAspect()
internal object LeftGoModBracket : BraceNodeAspect()
internal object RightGoModBracket : BraceNodeAspect()
