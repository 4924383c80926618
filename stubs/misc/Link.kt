// Stand-in for the host's UI link.
package noria.ui.text

class Link(val text: String, val onClick: () -> Unit)
