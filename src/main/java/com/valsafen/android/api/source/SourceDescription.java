package com.valsafen.android.api.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * What the player plays: one or more typed sources of the same content, and an optional poster.
 * setSource sends it to the page as JSON (GsonUtils.toJson2).
 */
public class SourceDescription {

    public static class Builder {
        private final List<TypedSource> sources;
        private String poster;

        public Builder(TypedSource... sources) {
            // Copies the varargs into a new ArrayList, so later changes to the caller's array
            // don't reach the builder.
            this.sources = new ArrayList<>(Arrays.asList(sources));
        }

        /**
         * Static factory, equivalent to new Builder(sources).
         */
        public static Builder sourceDescription(TypedSource... sources) {
            return new Builder(sources);
        }

        public Builder poster(String poster) {
            this.poster = poster;
            return this;
        }

        public SourceDescription build() {
            // The built description holds the builder's own list, so descriptions built from one
            // builder share it.
            return new SourceDescription(sources, poster);
        }
    }

    private final List<TypedSource> sources;
    private final String poster;

    /**
     * A description of the single source src, with no type.
     */
    public SourceDescription(String src) {
        // An immutable single-element list, so getSources cannot be changed for this form.
        this(Collections.singletonList(new TypedSource(src)), null);
    }

    private SourceDescription(List<TypedSource> sources, String poster) {
        this.sources = sources;
        this.poster = poster;
    }

    public List<TypedSource> getSources() {
        return sources;
    }

    public String getPoster() {
        return poster;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // Exact class match: an instance of a subclass is never equal.
        if ((o == null) || (SourceDescription.class != o.getClass())) { return false; }
        final SourceDescription that = (SourceDescription) o;
        return Objects.equals(sources, that.sources) && Objects.equals(poster, that.poster);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sources, poster);
    }
}
