package unnamed

/**
 * Marks a list adapter that has the load-more module (its `loadMoreModule`).
 */
interface AdapterModuleProvider
