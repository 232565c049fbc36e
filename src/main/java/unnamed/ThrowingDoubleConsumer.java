/*
 * A consumer of a primitive double whose accept method may throw the checked exception type E.
 */
package unnamed;

public interface ThrowingDoubleConsumer<E extends Throwable> {

  void accept(double value) throws E;
}
