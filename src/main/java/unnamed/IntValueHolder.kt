/*
 * Declares one read-write Int property that implementers must expose.
 */
package unnamed

interface IntValueHolder {
    var value: Int
}
