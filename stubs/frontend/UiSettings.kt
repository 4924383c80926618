// Stand-in for the host: settings widgets.
package fleet.frontend.ui.settings

import fleet.frontend.settings.*
import noria.ui.text.Link

/** The checkbox's details link stands for the whole widget. */
fun checkboxWithDetails(key: SettingsKey<Boolean>, document: LazyDocument, matcher: String, details: () -> Link) = details()
