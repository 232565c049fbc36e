/*
 * Strings.decode and the rest resolve to StringDecoder's members, same overloads.
 */
package unnamed

typealias Strings = StringDecoder
