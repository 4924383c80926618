// Stand-in for the host: file name matchers.
package fleet.common.language

sealed class FileNameMatcher(val matches: (String) -> Boolean) {
  class Name(name: String) : FileNameMatcher({ it == name })
  class Extension(extension: String) : FileNameMatcher({ it.endsWith(".$extension") })
}
