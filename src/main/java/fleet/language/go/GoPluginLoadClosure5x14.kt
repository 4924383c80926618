package fleet.language.go

import fleet.ast.WhitespaceNodeAspect
import fleet.frontend.lang.WhitespaceNodeType

internal object GoPluginLoadClosure5x14 : () -> WhitespaceNodeAspect {
  override fun invoke(): WhitespaceNodeAspect = WhitespaceNodeType
}
