/*
 * A file-listing predicate that accepts only a directory named exactly bin.
 */
package fleet.language.go

import fleet.api.FileInfo
import fleet.api.isDirectory

internal object GoCompilerSettingsBinDirectoryClosure : Function1<FileInfo, Boolean> {
  override fun invoke(node: FileInfo): Boolean {
    return node.isDirectory && node.name == "bin"
  }
}
