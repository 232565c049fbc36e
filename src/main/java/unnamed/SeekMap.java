package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Assertions;

public interface SeekMap {

    /**
     * Whether seeking is supported.
     */
    boolean isSeekable();

    /**
     * Returns the duration of the stream in microseconds.
     */
    long getDurationUs();

    /**
     * Maps a seek position in microseconds to corresponding {@link SeekPoint SeekPoints} for the
     * extractor to seek to.
     *
     * @param timeUs A seek position in microseconds.
     * @return The corresponding {@link SeekPoint SeekPoints}.
     */
    SeekPoints getSeekPoints(long timeUs);

    /**
     * A pair of seek points for seeking to a specific time.
     */
    final class SeekPoints {

        /**
         * The first seek point.
         */
        public final SeekPoint first;

        /**
         * The second seek point.
         */
        public final SeekPoint second;

        /**
         * @param position The seek point used as both the first and the second seek point.
         */
        public SeekPoints(SeekPoint position) {
            this(position, position);
        }

        /**
         * @param first  The first seek point.
         * @param second The second seek point.
         */
        public SeekPoints(SeekPoint first, SeekPoint second) {
            this.first = Assertions.checkNotNull(first);
            this.second = Assertions.checkNotNull(second);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || SeekPoints.class != obj.getClass()) {
                return false;
            }
            SeekPoints other = (SeekPoints) obj;
            return first.equals(other.first) && second.equals(other.second);
        }

        @Override
        public int hashCode() {
            int result = first.hashCode();
            result = 31 * result + second.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "[" + first + (first.equals(second) ? "" : ", " + second) + "]";
        }
    }

    /**
     * A {@link SeekMap} that does not support seeking.
     */
    class ConstantSeekMap implements SeekMap {

        public final long durationUs;
        public final SeekPoints seekPoints;

        /**
         * @param durationUs The duration of the stream in microseconds.
         */
        public ConstantSeekMap(long durationUs) {
            this(durationUs, /* startPosition= */ 0);
        }

        /**
         * @param durationUs    The duration of the stream in microseconds.
         * @param startPosition The position of the seek point at time zero, or 0 to use the start point.
         */
        public ConstantSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            this.seekPoints =
                    new SeekPoints(startPosition == 0 ? SeekPoint.START : new SeekPoint(0, startPosition));
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            return seekPoints;
        }
    }
}
