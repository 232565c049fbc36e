package unnamed

/** Sizes of a page indicator's items, in pixels. */
class IndicatorOptions {
    var itemWidth = 0f
    var itemSpacing = 0f
}
