package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.yBr;

import java.util.Map;

public final class TsExtractorFactory implements ExtractorsFactory {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final TsExtractorFactory INSTANCE = new TsExtractorFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsFactoryUtil.createExtractors(this, uri, responseHeaders);
    }

    @Override
    public final Extractor[] createExtractors() {
        return yBr.xKz();
    }
}
