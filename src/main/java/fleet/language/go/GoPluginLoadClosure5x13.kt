package fleet.language.go

import fleet.frontend.lang.PresentableNodeAspect

internal object GoPluginLoadClosure5x13 : () -> PresentableNodeAspect {
  override fun invoke(): PresentableNodeAspect = GoMethodSpecPresentation
}
