package unnamed

/**
 * The other hidden-string helper. This build decrypts nothing: it hands each string back as it was given.
 */
object StringDecryptor {
    @JvmStatic
    fun decrypt(encryptedBase64: String, keySeed: String): String = encryptedBase64

    @JvmStatic
    fun decode(text: String, key: String): String = text
}
