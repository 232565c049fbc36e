package unnamed

import java.nio.charset.Charset

/** The charset the app reads and writes request bodies in. */
object CharsetHolder {
    @JvmField
    val charset: Charset = Charsets.UTF_8
}
