package unnamed

/** Kinds of the user's works, as the works list asks for them. */
sealed class WorkType {
    sealed class Images : WorkType() {
        class FaceChange : Images()

        class Other : Images()
    }
}
