/*
 * Gives MediaPickCallback a second name; both names denote the same type.
 */
package unnamed

typealias PickResultListener = MediaPickCallback
