package unnamed;

/**
 * Has a single abstract method, so lambdas and method references can implement it.
 */
public interface ValueConsumer<T> {

    /**
     * @param value the consumed value
     */
    void accept(T value);
}
