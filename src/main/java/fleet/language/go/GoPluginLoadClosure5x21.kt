package fleet.language.go

import fleet.frontend.lang.BaseStringValueNodeAspect
import fleet.frontend.lang.ValueNodeAspect

internal object GoPluginLoadClosure5x21 : () -> ValueNodeAspect {
  override fun invoke(): ValueNodeAspect = BaseStringValueNodeAspect
}
