// Stand-in for the host: settings widgets.
package fleet.frontend.ui.settings

import fleet.frontend.settings.*
import noria.ui.text.Link

fun checkboxWithDetails(key: SettingsKey<Boolean>, document: LazyDocument, matcher: String, details: () -> Link) = details()
