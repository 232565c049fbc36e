package unnamed

/** The finevideo event bus under the name the old completed page posts through. */
typealias EventPoster = EventBus
