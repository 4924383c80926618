// Stand-in for the host: text attribute keys.
package noria.model.components.editor

data class TextAttributesKey(val name: String)
