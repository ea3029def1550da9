package android.media;

/**
 * The recording format of the speech input: AAC unless AMR-WB is chosen (which AacEncoder reads as
 * amrWb).
 */
public class AudioFormatConfig {

    public static boolean useAmr = AacEncoder.amrWb;
}
