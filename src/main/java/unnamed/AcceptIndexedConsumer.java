package unnamed;

public interface AcceptIndexedConsumer<T> {
    /**
     * Performs this operation on the given arguments.
     *
     * @param index  the input argument
     * @param object the input argument
     */
    void acceptIndexed(int index, T object);

    /**
     * Static adapters that build indexed consumers from plain ValueConsumers.
     */
    class IndexedConsumers {
        /**
         * Converts a {@link ValueConsumer} to an {@link AcceptIndexedConsumer}, ignoring
         * the passed index argument.
         *
         * @param consumer The {@link ValueConsumer} to convert. Must not be {@code null}.
         * @param <T>      element type.
         * @return The resulting consumer (discarding the first argument).
         */
        public static <T> AcceptIndexedConsumer<T> fromConsumer(final ValueConsumer<? super T> consumer) {
            // Checked at conversion, so a null consumer is rejected before any element arrives.
            Preconditions.checkNotNull(consumer);
            return new AcceptIndexedConsumer<T>() {
                @Override
                public void acceptIndexed(int index, T t) {
                    consumer.accept(t);
                }
            };
        }

        /**
         * Combines an {@link IndexListener} with another {@link ValueConsumer}.
         * The resulting consumer will call the {@link IndexListener} first, then call the given consumer.
         *
         * @param indexListener The listener to call. Can be {@code null}.
         * @param consumer      The {@link ValueConsumer} to call. Can be {@code null}.
         * @param <T>           element type.
         * @return The combined consumer.
         */
        public static <T> AcceptIndexedConsumer<T> combine(IndexListener indexListener, ValueConsumer<? super T> consumer) {
            // Both arguments are captured as given; null checks run on every call, not at
            // creation.
            return new AcceptIndexedConsumer<T>() {
                @Override
                public void acceptIndexed(int index, T t) {
                    // A null listener or consumer is skipped; with both null, every call is a
                    // no-op.
                    if (indexListener != null) {
                        // Runs before the consumer, so the listener sees the index before the
                        // element is handled.
                        indexListener.onIndex(index);
                    }
                    if (consumer != null) consumer.accept(t);
                }
            };
        }
    }
}
