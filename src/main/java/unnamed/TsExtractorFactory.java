/*
 * Extractor factory that yields one new MPEG transport stream extractor per call, whatever URI or
 * response headers are passed.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.Map;

public final class TsExtractorFactory implements ExtractorsFactory {

    public static final TsExtractorFactory INSTANCE = new TsExtractorFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return createExtractors();
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call builds a fresh extractor, so the shared INSTANCE holds no per-stream state.
        return new Extractor[] {new TsExtractor()};
    }
}
