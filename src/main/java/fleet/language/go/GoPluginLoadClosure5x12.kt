package fleet.language.go

import fleet.frontend.lang.PresentableNodeAspect

internal object GoPluginLoadClosure5x12 : () -> PresentableNodeAspect {
  override fun invoke(): PresentableNodeAspect = GoFieldPresentation
}
