// Stand-in for the native text recogniser handle (Mobile Vision): starts Tesseract with its
// English data, found at the system property tessdata.path.
package c.d.b.a.j.j;

import android.content.Context;

import org.bytedeco.tesseract.TessBaseAPI;

public class l {
    public static final String DATA_PATH = "/usr/share/tesseract-ocr/5/tessdata";

    // Null when Tesseract did not start.
    public final TessBaseAPI api;

    /**
     * Context and options are ignored.
     */
    public l(Context context, m options) {
        TessBaseAPI started = null;
        try {
            started = new TessBaseAPI();
            if (started.Init(System.getProperty("tessdata.path", DATA_PATH), "eng") != 0) {
                started.close();
                started = null;
            }
        } catch (LinkageError e) {
            started = null;
        }
        api = started;
    }
}
