package fleet.language.go

import fleet.frontend.lang.BraceNodeAspect

internal object GoPluginLoadClosure5x1 : () -> BraceNodeAspect {
  override fun invoke(): BraceNodeAspect = LBrace
}
