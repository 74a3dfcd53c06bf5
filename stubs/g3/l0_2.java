// Stand-in for ExoPlayer's Format (minified l0_2) with its text-sample factory x.
package g3;

/**
 * Holds only these five values; ExoPlayer's Format has many more fields, such as bitrate and
 * codecs.
 */
public final class l0_2 {
    public final String id;
    public final String sampleMimeType;
    public final int selectionFlags;
    public final String language;
    public final Object drmInitData;

    private l0_2(String id, String sampleMimeType, int selectionFlags, String language, Object drmInitData) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.selectionFlags = selectionFlags;
        this.language = language;
        this.drmInitData = drmInitData;
    }

    /** createTextSampleFormat(id, sampleMimeType, selectionFlags, language, drmInitData) */
    public static l0_2 x(String id, String sampleMimeType, int selectionFlags, String language, Object drmInitData) {
        return new l0_2(id, sampleMimeType, selectionFlags, language, drmInitData);
    }
}
