// Stand-in for the host: editor config, over ec4j.
package fleet.frontend.editor.editorconfig

import andel.editor.Document
import fleet.api.*
import fleet.api.workspace.document.LanguageId
import fleet.frontend.lang.Host
import java.io.File
import fleet.kernel.plugins.ContributionScope
import org.ec4j.core.EditorConfigLoader
import org.ec4j.core.Resource.Resources
import org.ec4j.core.model.*

fun ContributionScope.editorConfig(language: LanguageId, create: () -> EditorConfig) = contribute("editorConfig" to language, create)
fun Document.getFileAddress() = FileAddress(FsPath(file.absolutePath))
fun Document.getEditorConfig(): EditorConfig = File(file.absoluteFile.parentFile, ".editorconfig").takeIf { it.isFile }
  ?.let { EditorConfigLoader.default_().load(Resources.ofPath(it.toPath(), Charsets.UTF_8)) }
  ?: Host.current.contributions.all<() -> EditorConfig>("editorConfig" to languageId)[0]()
private fun EditorConfig.property(file: FileAddress, name: String) =
  sections.filter { it.match(Ec4jPath.Ec4jPaths.of(file.path.joinToString())) }.mapNotNull { it.properties[name]?.sourceValue }.lastOrNull()
fun EditorConfig.indentStyle(file: FileAddress) = property(file, "indent_style")
fun EditorConfig.indentSize(file: FileAddress) = property(file, "indent_size")!!.toInt()
fun createTabEditorConfig(): EditorConfig =
  EditorConfig.builder().section(Section.builder().glob(Glob("*")).properties(Property.builder().name("indent_style").value("tab"))).build()
