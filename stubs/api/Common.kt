// Stand-in for the host: the file system.
package fleet.common

import fleet.api.*
import java.io.File

class FsService {
  fun list(address: FileAddress) = File(address.path.joinToString()).listFiles().orEmpty().sorted()
    .map { FileInfo(it.name, FileAddress(FsPath(it.path)), it.isDirectory) }
}
