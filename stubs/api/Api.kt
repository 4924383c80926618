// Stand-in for the host: file addresses.
package fleet.api

import fleet.common.FsService

class FsPath(private val path: String) {
  fun child(name: String) = FsPath("$path/$name")
  fun joinToString() = path
}
class FileAddress(val path: FsPath)
class FileInfo(val name: String, val address: FileAddress, val directory: Boolean)
val FileInfo.isDirectory get() = directory
suspend fun FileAddress.firstChildOrNull(fsService: FsService, predicate: (FileInfo) -> Boolean) = fsService.list(this).firstOrNull(predicate)?.address
