/*
 * Flattens a sequence of doubles: each key from the source is passed to the mapper, and the values
 * of the closable iterable it returns are handed out before the next key is read. hasNext does all
 * the advancing and owns the open resource, closing it before mapping the next key and once more
 * when the source runs out. nextDouble only reads the iterator that hasNext left in place, so it
 * throws NoSuchElementException if hasNext never found one.
 */
package unnamed;

import java.util.NoSuchElementException;

public class FlatMappingIterator extends PrimitiveIterator.DoubleIterator {

    public PrimitiveIterator.DoubleIterator currentIterator;

    public ClosableIterable currentResource;

    public final PrimitiveIterator.DoubleIterator source;

    public final DoubleToResourceMapper<? extends ClosableIterable> mapper;

    public FlatMappingIterator(PrimitiveIterator.DoubleIterator source, DoubleToResourceMapper<? extends ClosableIterable> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        if (currentIterator != null) {
            if (currentIterator.hasNext()) {
                return true;
            }
        }

        while (source.hasNext()) {
            if (currentResource != null) {
                currentResource.close();
                currentResource = null;
            }

            double currentKey = source.nextDouble();
            ClosableIterable listingIt = mapper.map(currentKey);

            if (listingIt == null) {
                // The mapper may opt out of the mapping
                continue;
            }

            // The resource is recorded before the emptiness check, so an iterable with no values
            // is still closed on the next pass of the loop or after it.
            currentResource = listingIt;
            if (listingIt.iterator().hasNext()) {
                currentIterator = listingIt.iterator();
                return true;
            }
        }

        if (currentResource != null) {
            currentResource.close();
            currentResource = null;
        }
        return false;
    }

    @Override
    public double nextDouble() {
        // hasNext always updates the iterator if available
        if (currentIterator != null) {
            return currentIterator.nextDouble();
        }

        throw new NoSuchElementException();
    }
}
