package com.jalvivio.messenger.uikit.business.shortvideo;

/**
 * What one short-video recording went through, for the usage report: the session kind, the step
 * and action reached, how it started, the parts recorded and thrown away, the length, the filter
 * and whether a subtitle was kept.
 */
public class RecordTrackInfo {
    public String sessionType;
    public String step;
    public String action;
    public String startMode;
    public int partCount;
    public int discardCount;
    public int duration;
    public String filterName;
    public boolean hasTranslation;
}
