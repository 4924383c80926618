// Stand-in for the host's bundled IntelliJ token types.
package fleet.com.intellij.psi

import fleet.com.intellij.psi.tree.IElementType

object TokenType { val ERROR_ELEMENT = IElementType("ERROR_ELEMENT") }
