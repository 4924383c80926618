// Stand-in for the host: a UI link.
package noria.ui.text

class Link(val text: String, val onClick: () -> Unit)
