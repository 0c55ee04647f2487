// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// the app's Cast options: the receiver application to run.
package com.google.android.gms.cast.framework;

public final class CastOptions {
    private String receiverApplicationId;

    private CastOptions() {
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static class Builder {
        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            options.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return options;
        }
    }
}
