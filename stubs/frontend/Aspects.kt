// Stand-in for the host: tree walks over aspects.
package fleet.frontend.lang.aspects

import fleet.ast.*
import fleet.com.jetbrains.lang.syntax.SyntaxNode

fun leafLeftSkipWhitespaces(node: SyntaxNode, whitespaces: NodeAspectMap<WhitespaceNodeAspect>) =
  node.root().leaves().lastOrNull { it.endOffset <= node.startOffset && it !== node && whitespaces[it.type] == null }
