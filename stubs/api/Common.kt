// Stand-in for the host's file system service, over the local file system.
package fleet.common

import fleet.api.FileAddress
import fleet.api.FileInfo
import fleet.api.FsPath
import java.io.File

class FsService {
  fun list(address: FileAddress): List<FileInfo> = File(address.path.joinToString()).listFiles().orEmpty().sortedBy { it.name }
    .map { FileInfo(it.name, FileAddress(FsPath(it.path)), it.isDirectory) }
}
