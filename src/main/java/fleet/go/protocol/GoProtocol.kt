/*
 * Holds the string constant GoRoot for shared use.
 */
package fleet.go.protocol

const val GO_ROOT = "GoRoot"
