import fleet.example.main
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.io.*
import java.nio.file.Files

/** The jobs, run through the example. */
class GoPluginTest {
  private val dir = Files.createTempDirectory("go").toFile()

  private fun file(name: String, text: String) = File(dir, name).apply { parentFile.mkdirs(); writeText(text) }.path

  private fun run(vararg args: String) = ByteArrayOutputStream().also {
    System.setOut(PrintStream(it))
    main(arrayOf(*args))
  }.toString()

  private fun assertHas(output: String, vararg parts: String) = parts.forEach { assertTrue(it in output) { "'$it' not in:\n$output" } }

  private fun edit(command: String, text: String, vararg char: String) =
    run(command, file("a.go", text.replace("|", "")), "${text.indexOf('|')}", *char).trim().replace("<caret>", "|")

  @Test fun `go files are highlighted and given aspects`() = assertHas(
    run("open", file("a.go", "import \"a\"\n// c\nvar v int = 2\nfunc f() { x := X{1} }\nfunc )(")),
    "'import' go.keyword", "'\"a\"' go.string BaseStringValueNodeAspect", "IMPORT_LIST 0..10 BlockImportFoldings", "'// c' go.comment CommentNodeType",
    "'int' go.typeName", "'v' go.identifier Word", "'2' go.number", "'{' go.punctuation LBrace", "LITERAL_VALUE", "go.error marked")

  @Test fun `declarations are presented`() = assertHas(
    run("open", file("a.go", "const Pi float64 = 3\ntype P struct {\n\tX, Y int\n\tIn struct{ Z int }\n}\n" +
                             "type S interface{ Area(s int) int }\nfunc (p *P) Move(dx int) {}\nfunc (")),
    "'Pi float64' constant", "'P' type", "'X, Y int' field", "'In' field", "'Area(s int) int' method", "'Move(dx int)' method", "'null' method")

  @Test fun `typing ( after a keyword groups the spec`() {
    assertEquals("import (\n\t|\"a\" // c\n)", edit("type", "import |\"a\" // c", "("))
    assertEquals("var (|)x int; var y", edit("type", "var |x int; var y", "("))
    assertEquals("var\n(|)x int", edit("type", "var\n|x int", "("))
    File(dir, ".editorconfig").writeText("[*.go]\nindent_style = space\nindent_size = 2\n")
    assertEquals("type (\n  |T int\n)", edit("type", "type |T int", "("))
  }

  @Test fun `typing a bracket in a composite literal adds a comma`() {
    assertEquals("func f() {\n\tx := []P{\n\t\t{|},\n\t}\n}", edit("type", "func f() {\n\tx := []P{\n\t\t|\n\t}\n}", "{"))
    assertEquals("func f() {\n\t[|] y\n}", edit("type", "func f() {\n\t| y\n}", "["))
  }

  @Test fun `enter splits strings outside escapes and completes braces`() {
    assertEquals("s := \"a\" +\n\"|\\u00e9\"", edit("enter", "s := \"a\\u0|0e9\""))
    assertEquals("s := `a\n|b`", edit("enter", "s := `a|b`"))
    assertEquals("func f() {\n\t|\n}", edit("enter", "func f() {|"))
    assertEquals("func f() {\n|\n}", edit("enter", "func f() {|\n}"))
  }

  @Test fun `go mod files are highlighted and commented`() {
    val mod = file("go.mod", "module a/m\ngo 1.2\nrequire (\n\tb/x v0.1 // c\n)\nreplace a/q => ../q\nretract [v1, v2]\noops\n")
    assertHas(run("open", mod), "'a/m' go.typeName", "'1.2' go.number", "'b/x' go.string", "'v0.1' go.number", "'// c' go.comment",
              "'(' go.punctuation LeftGoModParen", "'../q' go.string", "'v2' go.number", "go.error")
    assertHas(run("comment", mod, "2"), "a/m\n// go 1.2\n")
    assertEquals("go 1.2\n", run("comment", file("go.work", "// go 1.2"), "1"))
  }

  @Test fun `a go root needs a go file in bin`() {
    file("r/bin/go", "")
    file("r/VERSION", "go1.2 x")
    assertHas(run("goroot", "$dir/r"), "GoRoot(displayName=$dir/r, sourceDir=$dir/r/src), titled '$dir/r go1.2'")
    File(dir, "b/bin/go").mkdirs()
    assertHas(run("goroot", "$dir/b"), "Invalid GOROOT")
  }

  @Test fun `goimports settings show with an active go root`() {
    assertHas(run("settings", "go"), "enabled: shown", "'Enable on the fly files formatting with goimports tool' in Tools",
              "opened settings.json at: \"go.goimports.arguments\"")
    assertHas(run("settings", "js"), "enabled: hidden")
  }

  @Test fun `a go runtime creates one dlv error breakpoint`() = assertEquals(
    "breakpoint: Go: runtime errors and panics\nbreakpoints of: LanguageId(id=Go)\nAdhocProjectConfiguration(configuratorId=go, backend=intellij)\n",
    run("debug", "js", "go", "go"))
}
