package fleet.language.go

import fleet.frontend.lang.BraceNodeAspect

internal object GoPluginLoadClosure5x2 : () -> BraceNodeAspect {
  override fun invoke(): BraceNodeAspect = RBrace
}
