/*
 * Stand-in for the Piano Analytics SDK's configuration and its builder (the settings the app sets).
 */
package io.piano.analytics;

public final class Configuration {
    public enum OfflineStorageMode { ALWAYS, REQUIRED, NEVER }

    private final String collectDomain;
    private final int site;
    private final boolean crashDetection;
    private final OfflineStorageMode offlineStorageMode;
    private final int sessionBackgroundDuration;

    private Configuration(Builder b) {
        collectDomain = b.collectDomain;
        site = b.site;
        crashDetection = b.crashDetection;
        offlineStorageMode = b.offlineStorageMode;
        sessionBackgroundDuration = b.sessionBackgroundDuration;
    }

    public String getCollectDomain() { return collectDomain; }
    public int getSite() { return site; }
    public boolean isCrashDetectionEnabled() { return crashDetection; }
    public OfflineStorageMode getOfflineStorageMode() { return offlineStorageMode; }
    public int getSessionBackgroundDuration() { return sessionBackgroundDuration; }

    public static final class Builder {
        private String collectDomain = "";
        private int site;
        private boolean crashDetection = true;
        private OfflineStorageMode offlineStorageMode = OfflineStorageMode.REQUIRED;
        private int sessionBackgroundDuration = 30;

        public Builder withCollectDomain(String collectDomain) { this.collectDomain = collectDomain; return this; }
        public Builder withSite(int site) { this.site = site; return this; }
        public Builder enableCrashDetection(boolean enabled) { this.crashDetection = enabled; return this; }
        public Builder withOfflineStorageMode(OfflineStorageMode mode) { this.offlineStorageMode = mode; return this; }
        public Builder withSessionBackgroundDuration(int seconds) { this.sessionBackgroundDuration = seconds; return this; }
        public Configuration build() { return new Configuration(this); }
    }
}
