package fleet.language.go

import fleet.frontend.lang.PresentableNodeAspect

internal object GoPluginLoadClosure5x11 : () -> PresentableNodeAspect {
  override fun invoke(): PresentableNodeAspect = GoMethodPresentation
}
