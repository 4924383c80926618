// Stand-in for the host's file name matchers.
package fleet.common.language

sealed class FileNameMatcher {
  abstract fun matches(fileName: String): Boolean
  class Name(private val name: String) : FileNameMatcher() {
    override fun matches(fileName: String) = fileName == name
  }
  class Extension(private val extension: String) : FileNameMatcher() {
    override fun matches(fileName: String) = fileName.endsWith(".$extension")
  }
}
