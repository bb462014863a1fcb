// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which Robolectric doesn't have): only the members this app calls, plus the getters the
// stand-in FusedLocationProviderClient reads.
package com.google.android.gms.location;

/**
 * Immutable request made by Builder, which copies in the priority, interval, granularity and wait
 * flag.
 */
public final class LocationRequest {

    private final int priority;
    private final long intervalMillis;
    private final int granularity;
    private final boolean waitForAccurateLocation;

    private LocationRequest(Builder builder) {
        this.priority = builder.priority;
        this.intervalMillis = builder.intervalMillis;
        this.granularity = builder.granularity;
        this.waitForAccurateLocation = builder.waitForAccurateLocation;
    }

    public int getPriority() {
        return priority;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public int getGranularity() {
        return granularity;
    }

    public boolean isWaitForAccurateLocation() {
        return waitForAccurateLocation;
    }

    public static final class Builder {
        private final int priority;
        private final long intervalMillis;
        private int granularity = Granularity.GRANULARITY_PERMISSION_LEVEL;
        private boolean waitForAccurateLocation;

        /**
         * This stub rejects only a negative interval, while Play services also throws
         * IllegalArgumentException for an unknown priority.
         */
        public Builder(int priority, long intervalMillis) {
            if (intervalMillis < 0) throw new IllegalArgumentException("intervalMillis must be >= 0");
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public Builder setGranularity(int granularity) {
            this.granularity = granularity;
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
            this.waitForAccurateLocation = waitForAccurateLocation;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
