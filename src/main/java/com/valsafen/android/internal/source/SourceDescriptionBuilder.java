package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;

import java.util.List;

public class SourceDescriptionBuilder {

    /**
     * @return a copy of the description in which the given typed source plays the given URL.
     */
    public static SourceDescription replaceSourceUrl(SourceDescription source, TypedSource typedSource, String url) {
        List<TypedSource> sources = source.getSources();
        TypedSource[] replaced = new TypedSource[sources.size()];
        for (int i = 0; i < replaced.length; i++) {
            TypedSource s = sources.get(i);
            replaced[i] = s != typedSource ? s : TypedSource.Builder.typedSource(url).type(s.getType()).drm(s.getDrm()).ssai(s.getSsai())
                    .hlsDateRange(s.isHlsDateRange()).nativeUiRendering(s.isNativeUiRenderingEnabled()).liveOffset(s.getLiveOffset())
                    .timeServer(s.getTimeServer()).crossOrigin(s.getCrossOrigin()).lowLatency(s.getLowLatency()).build();
        }
        return SourceDescription.Builder.sourceDescription(replaced).poster(source.getPoster()).build();
    }
}
