package fleet.language.go

import fleet.com.jetbrains.lang.syntax.SyntaxNode

internal object GoFieldPresentationPresentationNamesClosure2 : Function1<SyntaxNode, CharSequence> {
  override fun invoke(node: SyntaxNode): CharSequence {
    return node.text
  }
}
