/*
 * Holds named Char constants for punctuation, currency, legal, math and quotation marks, so code
 * can write Typography.mdash instead of a raw Unicode escape. Every member is a compile-time
 * constant, so it can also be used in annotations and when branches.
 */
package unnamed

/**
 * Contains useful constants for typography.
 */
public object Typography {
    public const val quote: Char = '"'
    /**
     * In a Char literal '$' needs no escape, but inside a string literal it would start a
     * template, so this constant gives a plain way to insert it.
     */
    public const val dollar: Char = '$'
    public const val amp: Char = '&'
    public const val less: Char = '<'
    public const val greater: Char = '>'
    /**
     * A non-breaking space looks like a space but prevents a line break at that point.
     */
    public const val nbsp: Char = '\u00A0'
    public const val times: Char = '\u00D7'
    public const val cent: Char = '\u00A2'
    public const val pound: Char = '\u00A3'
    public const val section: Char = '\u00A7'
    public const val copyright: Char = '\u00A9'

    /**
     * Holds the same character as leftGuillemet, and ReplaceWith lets the IDE rewrite each use to
     * the correct name.
     */
    @Deprecated("This constant has a typo in the name. Use leftGuillemet instead.", ReplaceWith("Typography.leftGuillemet"))
    public const val leftGuillemete: Char = '\u00AB'

    /**
     * Holds the same character as rightGuillemet and is deprecated for the same misspelling.
     */
    @Deprecated("This constant has a typo in the name. Use rightGuillemet instead.", ReplaceWith("Typography.rightGuillemet"))
    public const val rightGuillemete: Char = '\u00BB'

    /**
     * The correctly spelled replacement exists only from Kotlin 1.6 on. Code compiled against an
     * older API version can see only the deprecated name.
     */
    @SinceKotlin("1.6")
    public const val leftGuillemet: Char = '\u00AB'

    @SinceKotlin("1.6")
    public const val rightGuillemet: Char = '\u00BB'

    public const val registered: Char = '\u00AE'
    public const val degree: Char = '\u00B0'
    public const val plusMinus: Char = '\u00B1'
    public const val paragraph: Char = '\u00B6'
    public const val middleDot: Char = '\u00B7'
    public const val half: Char = '\u00BD'
    public const val ndash: Char = '\u2013'
    public const val mdash: Char = '\u2014'
    public const val leftSingleQuote: Char = '\u2018'
    /**
     * The right single quote also serves as the typographic apostrophe.
     */
    public const val rightSingleQuote: Char = '\u2019'
    public const val lowSingleQuote: Char = '\u201A'
    public const val leftDoubleQuote: Char = '\u201C'

    /**
     * The well-known, "double low-9" double quotation mark, Unicode 0x201E
     */
    public const val doubleLowQuote: Char = '\u201E'

    /**
     * The well-known, "high-99" double quotation mark, Unicode 0x201D
     */
    public const val rightDoubleQuote: Char = '\u201D'

    public const val dagger: Char = '\u2020'
    public const val doubleDagger: Char = '\u2021'
    public const val bullet: Char = '\u2022'
    public const val ellipsis: Char = '\u2026'
    /**
     * Prime and double prime mark feet and inches or minutes and seconds. They differ from the
     * straight quote and the curly quotes above.
     */
    public const val prime: Char = '\u2032'
    public const val doublePrime: Char = '\u2033'
    public const val euro: Char = '\u20AC'
    public const val trademark: Char = '\u2122'
    public const val almostEqual: Char = '\u2248'
    public const val notEqual: Char = '\u2260'
    public const val lessOrEqual: Char = '\u2264'
    public const val greaterOrEqual: Char = '\u2265'
}
