// Stand-in for the host: the media type registry.
package fleet.frontend.language

import fleet.api.workspace.document.*
import fleet.common.language.FileNameMatcher
import fleet.kernel.plugins.ContributionScope
import noria.model.ThemeKey

/**
 * Contributes only matcher functions paired with languageId.
 */
fun ContributionScope.registerMediaType(vararg matchers: FileNameMatcher, mediaType: MediaType, languageId: LanguageId, icon: ThemeKey<String>) =
  contribute("mediaType", matchers.map { it.matches } to languageId)
