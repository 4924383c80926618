package fleet.language.go

import fleet.frontend.lang.BlockImportFoldings
import fleet.frontend.lang.FoldableNodeAspect

internal object GoPluginLoadClosure5x19 : () -> FoldableNodeAspect {
  override fun invoke(): FoldableNodeAspect = BlockImportFoldings()
}
