// Stand-in for Google Play services' fused location, which needs the Play services app on a
// device. The GPS provider it hands on to takes the interval alone.
package com.google.android.gms.location;

public final class LocationRequest {

	public static final int PRIORITY_HIGH_ACCURACY = 100;

	private final long intervalMillis;

	private LocationRequest(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	public long getIntervalMillis() {
		return intervalMillis;
	}

	public static final class Builder {

		private final long intervalMillis;

		public Builder(int priority, long intervalMillis) {
			this.intervalMillis = intervalMillis;
		}

		public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
			return this;
		}

		public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
			return this;
		}

		public Builder setMaxUpdateDelayMillis(long maxUpdateDelayMillis) {
			return this;
		}

		public LocationRequest build() {
			return new LocationRequest(intervalMillis);
		}
	}
}
