/*
 * Another name for MediaSaveListener; both names refer to the same type.
 */
package unnamed

typealias MediaSaveCallback = MediaSaveListener
