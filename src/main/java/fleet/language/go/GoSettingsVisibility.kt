/*
 * Suspending hook that runs addRemoveGoSettings when invoked.
 */
package fleet.language.go

internal object GoSettingsVisibility : suspend () -> Unit {
  override suspend fun invoke() {
    addRemoveGoSettings()
  }
}
