package fleet.language.go

import fleet.frontend.lang.PresentableNodeAspect

internal object GoPluginLoadClosure5x10 : () -> PresentableNodeAspect {
  override fun invoke(): PresentableNodeAspect = GoFunctionPresentation
}
