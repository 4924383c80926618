/*
 * Registers the Go Root toolchain settings entry and keeps two goimports settings in step with the
 * project. When a user picks a root directory, it must contain a bin subdirectory with the go
 * executable in it. If it does, it becomes a GoRoot; if not, an error notification is raised and
 * the lambda yields null. Separately, addRemoveGoSettings shows the goimports settings in the UI
 * only while some active shared project root uses the Go configurator.
 */
package fleet.language.go

import fleet.api.FileAddress
import fleet.api.firstChildOrNull
import fleet.common.FsService
import fleet.common.fs.SharedProjectRootEntity
import fleet.common.fs.fsService
import fleet.common.fs.isActive
import fleet.frontend.notifications.createErrorNotification
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.SettingsGroups
import fleet.frontend.settings.hideFromUi
import fleet.frontend.settings.showInUi
import fleet.go.common.GO_CONFIGURATOR_ID
import fleet.go.common.GoRoot
import fleet.go.common.getGoVersion
import fleet.go.common.goCompilersSettingKey
import fleet.go.common.goImportsArgumentsSettingsKey
import fleet.go.common.goImportsEnabledSettingsKey
import fleet.go.protocol.GO_ROOT
import fleet.kernel.change
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.rete.collect
import fleet.kernel.rete.query
import fleet.toolchain.frontend.api.toolchainSettingsDescriptor
import com.jetbrains.rhizomedb.entities
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

fun ContributionScope.goRootSettingsDescriptor() {
  toolchainSettingsDescriptor(
    GO_ROOT,
    SettingsGroup.Subgroup("Go", SettingsGroups.TOOLCHAINS),
    "Go Root") {
    // The title is the toolchain name plus the Go version read from its properties, falling back
    // to the bare name when no version is found.
    presenter { presenter, toolchainDescription ->
      presenter.title = getGoVersion(toolchainDescription.properties)?.let { goVersion -> "${toolchainDescription.name} $goVersion" }
                        ?: toolchainDescription.name
    }
    useSettingsKey(goCompilersSettingKey) { chosenRoot: FileAddress ->
      val fsService = chosenRoot.fsService() ?: return@useSettingsKey null
      if (validateRoot(chosenRoot, fsService)) {
        val displayName = chosenRoot.path.joinToString()
        // The display name is the joined root path, and sourceDir is that same path with "src"
        // appended.
        GoRoot(displayName, sourceDir = chosenRoot.path.child("src").joinToString())
      }
      else {
        null
      }
    }
  }
}

private suspend fun validateRoot(chosenRoot: FileAddress, fsService: FsService): Boolean {
  // If no bin child is found, the chain short-circuits to null and the root counts as invalid.
  val valid = chosenRoot.firstChildOrNull(fsService, GoCompilerSettingsBinDirectoryClosure)
                ?.firstChildOrNull(fsService, GoCompilerSettingsGoExecutableClosure) != null
  if(!valid) {
    change {
      createErrorNotification(
        content = "'${chosenRoot.path.joinToString()}' is invalid GOROOT.\n\n" +
                  "It should point to the directory that contains `bin` subdirectory with go executable in it.",
        title = "Invalid GOROOT"
      )
    }
  }
  return valid
}

suspend fun addRemoveGoSettings() {
  supervisorScope {
    launch {
      val uiSettings = listOf(goImportsArgumentsSettingsKey, goImportsEnabledSettingsKey)
      // Each emitted result toggles both keys together. supervisorScope does not return until this
      // launched collection ends.
      query { SharedProjectRootEntity.configuratorsAttr.entities(GO_CONFIGURATOR_ID).any { it.isActive } }.collect { hasGo ->
        if (hasGo) uiSettings.forEach { showInUi(it) } else uiSettings.forEach { hideFromUi(it) }
      }
    }
  }
}
