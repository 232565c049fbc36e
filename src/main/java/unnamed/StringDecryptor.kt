package unnamed

/** The finevideo screens' hidden-string helper: the same helper as [StringDecoder], which hands text back as given. */
typealias StringDecryptor = StringDecoder
