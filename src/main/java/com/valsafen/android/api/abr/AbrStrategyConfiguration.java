package com.valsafen.android.api.abr;

/**
 * The ABR strategy, serialised with Gson to the object the page's player takes.
 * Without a type the page's player keeps its own default strategy.
 */
public class AbrStrategyConfiguration {
    private final AbrStrategyType type;

    private AbrStrategyConfiguration(AbrStrategyType type) {
        this.type = type;
    }

    public AbrStrategyType getType() {
        return type;
    }

    public static class Builder {
        /**
         * Null until set; build does not check it.
         */
        private AbrStrategyType type;

        public Builder type(AbrStrategyType type) {
            this.type = type;
            return this;
        }

        /**
         * A null type gives a configuration that Gson, which leaves nulls out by default, writes
         * without a type.
         */
        public AbrStrategyConfiguration build() {
            return new AbrStrategyConfiguration(type);
        }
    }
}
