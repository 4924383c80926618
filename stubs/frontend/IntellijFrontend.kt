// Stand-in for the host: IntelliJ language frontend.
package fleet.lang.intellij.frontend

import fleet.com.intellij.psi.TokenType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.lang.FrontendMarkupData

class IJLangCleaner { var loader: ClassLoader? = null }
fun intellijDefaultFrontendMarkupHighlighter(node: SyntaxNode) = if (node.type == TokenType.ERROR_ELEMENT) FrontendMarkupData() else null
