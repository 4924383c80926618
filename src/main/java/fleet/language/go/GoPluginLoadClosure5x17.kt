package fleet.language.go

import fleet.com.goide.GoTypes
import fleet.frontend.lang.BaseBraceBlock

internal object GoPluginLoadClosure5x17 : () -> BaseBraceBlock {
  override fun invoke(): BaseBraceBlock = BaseBraceBlock(GoTypes.LBRACE, GoTypes.RBRACE, true)
}
