/*
 * Registers the Go syntax aspects with the editor's AspectsRegistrar, each keyed by an aspect id
 * and a Go element type and paired with a lambda that returns the aspect object. The aspects cover
 * brace pairs, how declarations are presented, whitespace and comment kinds, default blocks with
 * right-brace completion, folding of import lists, identifier words and string values.
 */
package fleet.language.go

import fleet.ast.CommentNodeAspect
import fleet.ast.WhitespaceNodeAspect
import fleet.com.goide.GoParserDefinition
import fleet.com.goide.GoTypes
import fleet.frontend.lang.AspectsRegistrar
import fleet.frontend.lang.BaseBraceBlock
import fleet.frontend.lang.BlockImportFoldings
import fleet.frontend.lang.BraceNodeAspect
import fleet.frontend.lang.CommentNodeType
import fleet.frontend.lang.FoldableNodeAspect
import fleet.frontend.lang.NodeAspectKey
import fleet.frontend.lang.PresentableNodeAspect
import fleet.frontend.lang.ValueNodeAspect
import fleet.frontend.lang.WhitespaceNodeType
import fleet.frontend.lang.WordNodeAspect
import fleet.frontend.lang.BaseStringValueNodeAspect
import fleet.frontend.lang.registerDefaultBlock

internal object GoNodeAspects : ((AspectsRegistrar) -> Unit) {
  override fun invoke(nodeAspects: AspectsRegistrar) {
    // Opening and closing tokens of each bracket kind are registered together, each with its own
    // aspect object.
    nodeAspects.register(NodeAspectKey(BraceNodeAspect.Id, GoTypes.LBRACE)) { LBrace }
    nodeAspects.register(NodeAspectKey(BraceNodeAspect.Id, GoTypes.RBRACE)) { RBrace }
    nodeAspects.register(NodeAspectKey(BraceNodeAspect.Id, GoTypes.LPAREN)) { LParen }
    nodeAspects.register(NodeAspectKey(BraceNodeAspect.Id, GoTypes.RPAREN)) { RParen }
    nodeAspects.register(NodeAspectKey(BraceNodeAspect.Id, GoTypes.LBRACK)) { LBrack }
    nodeAspects.register(NodeAspectKey(BraceNodeAspect.Id, GoTypes.RBRACK)) { RBrack }
    // Each declaration kind gets its own presentation object, which supplies the label and icon
    // for that node.
    nodeAspects.register(NodeAspectKey(PresentableNodeAspect.Id, GoTypes.CONST_DEFINITION)) { GoConstPresentation }
    nodeAspects.register(NodeAspectKey(PresentableNodeAspect.Id, GoTypes.VAR_DEFINITION)) { GoVarPresentation }
    nodeAspects.register(NodeAspectKey(PresentableNodeAspect.Id, GoTypes.SPEC_TYPE)) { GoTypePresentation }
    nodeAspects.register(NodeAspectKey(PresentableNodeAspect.Id, GoTypes.FUNCTION_DECLARATION)) { GoFunctionPresentation }
    nodeAspects.register(NodeAspectKey(PresentableNodeAspect.Id, GoTypes.METHOD_DECLARATION)) { GoMethodPresentation }
    nodeAspects.register(NodeAspectKey(PresentableNodeAspect.Id, GoTypes.FIELD_DECLARATION)) { GoFieldPresentation }
    nodeAspects.register(NodeAspectKey(PresentableNodeAspect.Id, GoTypes.METHOD_SPEC)) { GoMethodSpecPresentation }
    // Whitespace and comment token types come from the parser definition's token sets, so this
    // loop and the next cover every type those sets list.
    for(wsType in GoParserDefinition.Lazy.WHITESPACES.types) {
      nodeAspects.register(NodeAspectKey(WhitespaceNodeAspect.Id, wsType)) { WhitespaceNodeType }
    }
    for(type in GoParserDefinition.Lazy.COMMENTS.types) {
      // The comment key is built from CommentNodeAspect itself rather than from an Id property.
      nodeAspects.register(NodeAspectKey(CommentNodeAspect, type)) { CommentNodeType }
    }
    // Block-like nodes get the default block behaviour, with rightBraceCompleter passed as the
    // completion function.
    registerDefaultBlock(nodeAspects, GoTypes.BLOCK, ::rightBraceCompleter)
    registerDefaultBlock(nodeAspects, GoTypes.LITERAL_VALUE, ::rightBraceCompleter)
    registerDefaultBlock(nodeAspects, GoTypes.STRUCT_TYPE, ::rightBraceCompleter)
    nodeAspects.register(NodeAspectKey(FoldableNodeAspect.Id, GoTypes.IMPORT_LIST)) { BlockImportFoldings() }
    nodeAspects.register(NodeAspectKey(WordNodeAspect, GoTypes.IDENTIFIER)) { WordNodeAspect }
    // Both interpreted and raw string literals share the same string value aspect.
    nodeAspects.register(NodeAspectKey(ValueNodeAspect, GoTypes.STRING)) { BaseStringValueNodeAspect }
    nodeAspects.register(NodeAspectKey(ValueNodeAspect, GoTypes.RAW_STRING)) { BaseStringValueNodeAspect }
  }
}

internal object GoNodeAspectsLBraceClosure : () -> BraceNodeAspect {
  override fun invoke(): BraceNodeAspect = LBrace
}

internal object GoNodeAspectsRBraceClosure : () -> BraceNodeAspect {
  override fun invoke(): BraceNodeAspect = RBrace
}

internal object GoNodeAspectsFunctionPresentationClosure : () -> PresentableNodeAspect {
  override fun invoke(): PresentableNodeAspect = GoFunctionPresentation
}

internal object GoNodeAspectsMethodPresentationClosure : () -> PresentableNodeAspect {
  override fun invoke(): PresentableNodeAspect = GoMethodPresentation
}

internal object GoNodeAspectsFieldPresentationClosure : () -> PresentableNodeAspect {
  override fun invoke(): PresentableNodeAspect = GoFieldPresentation
}

internal object GoNodeAspectsMethodSpecPresentationClosure : () -> PresentableNodeAspect {
  override fun invoke(): PresentableNodeAspect = GoMethodSpecPresentation
}

internal object GoNodeAspectsWhitespaceClosure : () -> WhitespaceNodeAspect {
  override fun invoke(): WhitespaceNodeAspect = WhitespaceNodeType
}

internal object GoNodeAspectsCommentClosure : () -> CommentNodeAspect {
  override fun invoke(): CommentNodeAspect = CommentNodeType
}

internal object GoNodeAspectsBlockBracesClosure : () -> BaseBraceBlock {
  override fun invoke(): BaseBraceBlock = BaseBraceBlock(GoTypes.LBRACE, GoTypes.RBRACE, true)
}

internal object GoNodeAspectsLiteralValueBracesClosure : () -> BaseBraceBlock {
  override fun invoke(): BaseBraceBlock = BaseBraceBlock(GoTypes.LBRACE, GoTypes.RBRACE, true)
}

internal object GoNodeAspectsStructTypeBracesClosure : () -> BaseBraceBlock {
  override fun invoke(): BaseBraceBlock = BaseBraceBlock(GoTypes.LBRACE, GoTypes.RBRACE, true)
}

internal object GoNodeAspectsImportFoldingsClosure : () -> FoldableNodeAspect {
  override fun invoke(): FoldableNodeAspect = BlockImportFoldings()
}

internal object GoNodeAspectsWordClosure : () -> WordNodeAspect {
  override fun invoke(): WordNodeAspect = WordNodeAspect
}

internal object GoNodeAspectsStringValueClosure : () -> ValueNodeAspect {
  override fun invoke(): ValueNodeAspect = BaseStringValueNodeAspect
}
