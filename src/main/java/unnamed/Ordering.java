package unnamed;

import java.util.Collections;
import java.util.Comparator;

public final class Ordering<T> implements Comparator<T> {
  public static final Ordering<Comparable<Object>> NATURAL_ORDER = new Ordering<>(new Comparator<Comparable<Object>>() {
    @Override public int compare(Comparable<Object> a, Comparable<Object> b) {
      return a.compareTo(b);
    }
  });
  public static final Ordering<Comparable<Object>> REVERSE_NATURAL_ORDER = new Ordering<>(Collections.reverseOrder());
  
  public final Comparator<? super T> comparator;

  public Ordering(Comparator<? super T> comparator) {
    this.comparator = comparator;
  }

  /**
   * Returns an ordering according to the given comparator.
   */
  public static <T> Ordering<T> from(Comparator<T> comparator) {
    return new Ordering<>(comparator);
  }

  /**
   * Returns an ordering that compares objects by the natural order
   * defined by their {@link Comparable} implementation.
   */
  public static <T extends Comparable<? super T>> Ordering<T> naturalOrder() {
    return (Ordering<T>) (Ordering) NATURAL_ORDER;
  }

  /**
   * Returns an ordering that compares objects by the reverse of the
   * natural order defined by their {@link Comparable} implementation.
   */
  public static <T extends Comparable<? super T>> Ordering<T> reverseOrder() {
    return (Ordering<T>) (Ordering) REVERSE_NATURAL_ORDER;
  }

  /**
   * Returns an ordering that considers {@code null} to be less than
   * all other values and treats all non-null values as equal.
   */
  public static <T> Ordering<T> nullsFirst() {
    return nulls(true, null);
  }

  /**
   * Returns an ordering that considers {@code null} to be less than
   * all other values and uses the given comparator to compare non-null values.
   */
  public static <T> Ordering<T> nullsFirstWith(Comparator<? super T> comparator) {
    return nulls(true, comparator);
  }

  /**
   * Returns an ordering that considers {@code null} to be greater than
   * all other values and treats all non-null values as equal.
   */
  public static <T> Ordering<T> nullsLast() {
    return nulls(false, null);
  }

  /**
   * Returns an ordering that considers {@code null} to be greater than
   * all other values and uses the given comparator to compare non-null values.
   */
  public static <T> Ordering<T> nullsLastWith(Comparator<? super T> comparator) {
    return nulls(false, comparator);
  }


  @Override public int compare(T left, T right) {
    return comparator.compare(left, right);
  }

  public Comparator<T> getComparator() {
    return (Comparator<T>) comparator;
  }

  @Override
  public Ordering<T> reversed() {
    return new Ordering<>(Collections.reverseOrder(comparator));
  }

  @Override
  public Ordering<T> thenComparing(Comparator<? super T> other) {
    Preconditions.checkNotNull(other);
    return new Ordering<>(new Comparator<T>() {
      @Override public int compare(T left, T right) {
        int result = Ordering.this.compare(left, right);
        return result != 0 ? result : other.compare(left, right);
      }
    });
  }

  public <U> Ordering<T> thenOnResultOf(
      final ValueFunction<? super T, ? extends U> function,
      Comparator<? super U> ordering) {
    return thenComparing(Ordering.onResultOfWith(function, ordering));
  }

  public <U extends Comparable<? super U>> Ordering<T> thenOnResult(
      final ValueFunction<? super T, ? extends U> function) {
    return thenComparing(Ordering.<T, U>onResultOf(function));
  }

  public Ordering<T> thenByInt(final IntKeyExtractor<? super T> extractor) {
    return thenComparing(Ordering.byInt(extractor));
  }

  public Ordering<T> thenByLong(final LongKeyExtractor<? super T> extractor) {
    return thenComparing(Ordering.byLong(extractor));
  }

  public Ordering<T> thenByDouble(final DoubleKeyExtractor<? super T> extractor) {
    return thenComparing(Ordering.byDouble(extractor));
  }

  public static <T, U extends Comparable<? super U>> Ordering<T> onResultOf(
      final ValueFunction<? super T, ? extends U> function) {
    Preconditions.checkNotNull(function);
    return new Ordering<>(new Comparator<T>() {
      @Override public int compare(T left, T right) {
        U leftKey = function.apply(left);
        U rightKey = function.apply(right);
        return leftKey.compareTo(rightKey);
      }
    });
  }

  public static <T, U> Ordering<T> onResultOfWith(
      final ValueFunction<? super T, ? extends U> function,
      final Comparator<? super U> comparator) {
    Preconditions.checkNotNull(function);
    Preconditions.checkNotNull(comparator);
    return new Ordering<>(new Comparator<T>() {
      @Override public int compare(T left, T right) {
        U leftKey = function.apply(left);
        U rightKey = function.apply(right);
        return comparator.compare(leftKey, rightKey);
      }
    });
  }

  public static <T> Ordering<T> byInt(final IntKeyExtractor<? super T> extractor) {
    Preconditions.checkNotNull(extractor);
    return new Ordering<>(new Comparator<T>() {
      @Override public int compare(T a, T b) {
        return Preconditions.compareInt(extractor.applyAsInt(a), extractor.applyAsInt(b));
      }
    });
  }

  public static <T> Ordering<T> byLong(final LongKeyExtractor<? super T> extractor) {
    Preconditions.checkNotNull(extractor);
    return new Ordering<>(new Comparator<T>() {
      @Override public int compare(T a, T b) {
        return Preconditions.compareLong(extractor.applyAsLong(a), extractor.applyAsLong(b));
      }
    });
  }

  public static <T> Ordering<T> byDouble(final DoubleKeyExtractor<? super T> extractor) {
    Preconditions.checkNotNull(extractor);
    return new Ordering<>(new Comparator<T>() {
      @Override public int compare(T a, T b) {
        return Double.compare(extractor.applyAsDouble(a), extractor.applyAsDouble(b));
      }
    });
  }

  public static <T> Comparator<T> compound(
      final Comparator<? super T> left,
      final Comparator<? super T> right) {
    Preconditions.checkNotNull(left);
    Preconditions.checkNotNull(right);
    return new Comparator<T>() {
      @Override public int compare(T a, T b) {
        int value = left.compare(a, b);
        return value != 0 ? value : right.compare(a, b);
      }
    };
  }

  public static <T> Comparator<T> reverseOf(final Comparator<T> comparator) {
    return Collections.reverseOrder(comparator);
  }

  public static <T> Ordering<T> nulls(final boolean nullsAreLess,
      final Comparator<? super T> comparator) {
    return new Ordering<>(new Comparator<T>() {
      @Override public int compare(T a, T b) {
        if (a == null) {
          return (b == null) ? 0 : (nullsAreLess ? -1 : 1);
        } else if (b == null) {
          return nullsAreLess ? 1 : -1;
        } else {
          return (comparator != null) ? comparator.compare(a, b) : 0;
        }
      }
    });
  }
}
