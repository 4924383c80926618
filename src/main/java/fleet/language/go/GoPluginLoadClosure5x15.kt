package fleet.language.go

import fleet.ast.CommentNodeAspect
import fleet.frontend.lang.CommentNodeType

internal object GoPluginLoadClosure5x15 : () -> CommentNodeAspect {
  override fun invoke(): CommentNodeAspect = CommentNodeType
}
