/*
 * Flattens a source iterator by mapping each element to a StreamSource and draining that source's
 * iterator before pulling the next element. Mapped results that are null, or whose iterators are
 * empty, yield nothing. For example, with a mapped to [1,2], b to null and c to [3], the values
 * come out as 1, 2, 3.
 */
package unnamed;

import java.util.Iterator;

public class FlatMapIterator<T> extends PrimitiveExtIterator.OfValue {

    public final Iterator<? extends T> source;
    public final ValueFunction<? super T, ? extends StreamSource> mapper;

    public PrimitiveIterators.OfValue currentIterator;

    public FlatMapIterator(Iterator<? extends T> source,
                           ValueFunction<? super T, ? extends StreamSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void nextIteration() {
        // Fast path: keep draining the current inner iterator without touching the source.
        if (currentIterator != null && currentIterator.hasNext()) {
            next = currentIterator.next();
            hasNext = true;
            return;
        }
        while (source.hasNext()) {
            // After a null mapping, currentIterator still holds the old drained iterator, so the
            // next pass pulls another source element.
            if (currentIterator == null || !currentIterator.hasNext()) {
                T next = source.next();
                StreamSource mapped = mapper.apply(next);
                if (mapped != null) {
                    currentIterator = mapped.iterator();
                }
            }
            if (currentIterator != null && currentIterator.hasNext()) {
                this.next = currentIterator.next();
                hasNext = true;
                return;
            }
        }
        // Reached only once the source and the last inner iterator are both drained.
        hasNext = false;
    }
}
