import fleet.example.main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Files

/** Each job through the example, which loads GoPlugin into the host stand-in. */
class GoPluginTest {
  private val dir = Files.createTempDirectory("go").toFile()

  private fun file(name: String, text: String) = File(dir, name).apply { parentFile.mkdirs(); writeText(text) }.path

  private fun run(vararg args: String): String {
    val out = ByteArrayOutputStream()
    val console = System.out
    System.setOut(PrintStream(out))
    try { main(arrayOf(*args)) } finally { System.setOut(console) }
    return out.toString()
  }

  private fun assertHas(output: String, vararg parts: String) = parts.forEach { assertTrue(it in output) { "'$it' not in:\n$output" } }

  /** Runs an edit at the caret marked `|` in [text]; the result with its caret marked `|`. */
  private fun edit(command: String, text: String, vararg char: String) =
    run(command, file("a.go", text.replace("|", "")), text.indexOf('|').toString(), *char).trim().replace("<caret>", "|")

  @Test fun `go files are parsed, highlighted and given their aspects`() {
    assertHas(run("open", file("a.go", "package main\nimport \"fmt\"\n// c\nfunc main() { x := []X{1, 2.5}; fmt.Println(`r`, 'x') }\nfunc )(")),
              "'import' go.keyword", "'\"fmt\"' go.string BaseStringValueNodeAspect", "'// c' go.comment CommentNodeType", "IMPORT_LIST 13..25 BlockImportFoldings",
              "'main' go.identifier Word", "'X' go.identifier", "'2.5' go.number", "'`r`' go.string", "''x'' go.string", "'{' go.punctuation LBrace",
              "LITERAL_VALUE", "BLOCK 43..86 BaseBraceBlock", "WhitespaceNodeType", "ERROR_ELEMENT 94..95 go.error marked")
  }

  @Test fun `declarations are presented with name, type or signature and icon`() {
    assertHas(run("open", file("a.go", "package p\nconst Pi float64 = 3\nvar n int\ntype P struct {\n\tX, Y int\n\tIn struct{ Z int }\n}\n" +
                                       "type S interface {\n\tArea(s float64) float64\n}\nfunc D(a, b P) float64 { return 0 }\nfunc (p *P) Move(dx int) {}\nfunc (")),
              "'Pi float64' constant", "'n int' variable", "'P' type", "'X, Y int' field", "'In' field", "'Z int' field",
              "'Area(s float64) float64' method", "'D(a, b P) float64' function", "'Move(dx int)' method", "'null' method", "'int' go.typeName")
  }

  @Test fun `typing ( after a keyword groups the spec`() {
    assertEquals("import (\n\t|\"fmt\"\n)", edit("type", "import |\"fmt\"", "("))
    assertEquals("const (\n\t|x = 1 // one\n)\nvar y int", edit("type", "const |x = 1 // one\nvar y int", "("))
    assertEquals("import (|)\"fmt\"; var x int", edit("type", "import |\"fmt\"; var x int", "("))
    assertEquals("import\n(|)\"fmt\"", edit("type", "import\n|\"fmt\"", "("))
    File(dir, ".editorconfig").writeText("[*.go]\nindent_style = space\nindent_size = 2\n")
    assertEquals("type (\n  |T int\n)", edit("type", "type |T int", "("))
  }

  @Test fun `typing a bracket at the end of a line in a composite literal adds a comma`() {
    assertEquals("func f() {\n\tx := []P{\n\t\t{|},\n\t}\n}", edit("type", "func f() {\n\tx := []P{\n\t\t|\n\t}\n}", "{"))
    assertEquals("func f() {\n\tx := []P{[|] y}\n}", edit("type", "func f() {\n\tx := []P{| y}\n}", "["))
    assertEquals("func f() {\n\t(|)\n}", edit("type", "func f() {\n\t|\n}", "("))
  }

  @Test fun `enter splits a string literal outside escapes and completes a block's brace`() {
    assertEquals("s := \"ab\" +\n\"|\\ncd\"", edit("enter", "s := \"ab|\\ncd\""))
    assertEquals("s := \"ab\" +\n\"|\\ncd\"", edit("enter", "s := \"ab\\|ncd\""))
    assertEquals("s := \"a\" +\n\"|\\u00e9\\x41\\101\"", edit("enter", "s := \"a\\u0|0e9\\x41\\101\""))
    assertEquals("s := \"a\\u00e9\\x41\" +\n\"|\\101\"", edit("enter", "s := \"a\\u00e9\\x41\\1|01\""))
    assertEquals("s := `a\n|b`", edit("enter", "s := `a|b`"))
    assertEquals("func f() {\n\t|\n}", edit("enter", "func f() {|"))
    assertEquals("func f() {\n|\n}", edit("enter", "func f() {|\n}"))
  }

  @Test fun `go mod files are parsed, highlighted and commented`() {
    val mod = file("go.mod", "module example.com/m\n\ngo 1.22\n\nrequire (\n\tgolang.org/x/text v0.14.0 // indirect\n)\n\n" +
                             "replace a.io/q => ../q\nretract [v1.0.0, v1.0.5]\nexclude\n")
    assertHas(run("open", mod), "'module' go.keyword", "'example.com/m' go.typeName", "'1.22' go.number", "'golang.org/x/text' go.string",
              "'v0.14.0' go.number", "'// indirect' go.comment", "'(' go.punctuation LeftGoModParen", "'a.io/q' go.string",
              "'../q' go.string", "'v1.0.5' go.number", "'[' go.punctuation LeftGoModBracket", "'' go.error")
    assertHas(run("open", file("go.work", "go 1.22\n")), "'1.22' go.number")
    assertHas(run("comment", mod, "3"), "module example.com/m\n\n// go 1.22\n")
    File(mod).writeText("// go 1.22\n")
    assertEquals("go 1.22\n", run("comment", mod, "1").trim() + "\n")
  }

  @Test fun `a go root needs a go file in its bin folder`() {
    file("root/bin/go", "")
    assertEquals("GoRoot(displayName=$dir/root, sourceDir=$dir/root/src), titled '$dir/root'\n", run("goroot", "$dir/root"))
    file("root/VERSION", "go1.22.1\ntime\n")
    assertHas(run("goroot", "$dir/root"), "titled '$dir/root go1.22.1'")
    File(dir, "bad/bin/go").mkdirs()
    assertHas(run("goroot", "$dir/bad"), "Invalid GOROOT: '$dir/bad' is invalid GOROOT.")
    assertHas(run("goroot", "$dir/bad/bin"), "Invalid GOROOT")
  }

  @Test fun `goimports settings show only with an active go project root`() {
    val output = run("settings", "go")
    assertHas(output, "go.roots: shown", "go.goimports.arguments: shown", "go.goimports.enabled: shown",
              "checkbox 'Enable on the fly files formatting with goimports tool' in Tools; clicking 'Edit goimports arguments in settings.json'",
              "opened settings.json at: \"go.goimports.arguments\": []")
    assertHas(run("settings", "python"), "go.roots: shown", "go.goimports.arguments: hidden", "go.goimports.enabled: hidden")
  }

  @Test fun `a go runtime creates one dlv error breakpoint`() {
    assertEquals("breakpoint: Go: runtime errors and panics\nbreakpoints of: LanguageId(id=Go)\nAdhocProjectConfiguration(configuratorId=go, backend=intellij)\n",
                 run("debug", "python", "go", "go"))
    assertHas(run("debug", "python"), "breakpoints of: LanguageId(id=Go)")
  }
}
