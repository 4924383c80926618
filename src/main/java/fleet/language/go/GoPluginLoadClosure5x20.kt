package fleet.language.go

import fleet.frontend.lang.WordNodeAspect

internal object GoPluginLoadClosure5x20 : () -> WordNodeAspect {
  override fun invoke(): WordNodeAspect = WordNodeAspect
}
