// Stand-in for the text recogniser (Mobile Vision): reads the text lines of a frame through
// Tesseract, grouped into blocks as Tesseract's page layout finds them. (Inside it, b_2 names the
// inherited processor type, so the line class is written in full.)
package c.d.b.a.o.d;

import android.graphics.Rect;
import android.util.SparseArray;

import c.d.b.a.j.j.l;
import c.d.b.a.o.a_2;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.tesseract.ResultIterator;
import org.bytedeco.tesseract.TessBaseAPI;

import static org.bytedeco.tesseract.global.tesseract.PSM_AUTO;
import static org.bytedeco.tesseract.global.tesseract.RIL_BLOCK;
import static org.bytedeco.tesseract.global.tesseract.RIL_TEXTLINE;
import static org.bytedeco.tesseract.global.tesseract.TessDeleteText;
import static org.bytedeco.tesseract.global.tesseract.TessResultIteratorDelete;

public class d_2 extends a_2<c_2> {
    private volatile TessBaseAPI api;
    private boolean released;

    public d_2(l handle, Object unused) {
        api = handle.api;
        prepare();
    }

    private void prepare() {
        if (api != null) {
            api.SetPageSegMode(PSM_AUTO);
            api.SetVariable("debug_file", "/dev/null");
        }
    }

    // Operational: Tesseract started with its data; until then each call tries to start it again.
    public synchronized boolean a() {
        if (api == null && !released) {
            api = new l(null, null).api;
            prepare();
        }
        return api != null;
    }

    @Override
    public synchronized SparseArray<c_2> detect(c.d.b.a.o.b_2 frame) {
        SparseArray<c_2> blocks = new SparseArray<>();
        if (api == null) {
            return blocks;
        }
        int w = frame.meta.a;
        int h = frame.meta.b;
        // The first w*h bytes of NV21 are the grey (luma) plane.
        api.SetImage(frame.data, w, h, 1, w);
        ResultIterator it = api.Recognize(null) == 0 ? api.GetIterator() : null;
        if (it == null) {
            return blocks;
        }
        int[] x0 = new int[1], y0 = new int[1], x1 = new int[1], y1 = new int[1];
        c_2 block = null;
        boolean startBlock = true;
        do {
            startBlock |= it.IsAtBeginningOf(RIL_BLOCK);
            BytePointer text = it.GetUTF8Text(RIL_TEXTLINE);
            String line = text == null ? "" : text.getString().trim();
            if (text != null) {
                TessDeleteText(text);
            }
            if (line.isEmpty()) {
                continue;
            }
            if (startBlock) {
                block = new c_2();
                blocks.put(blocks.size(), block);
                startBlock = false;
            }
            it.BoundingBox(RIL_TEXTLINE, x0, y0, x1, y1);
            block.add(new c.d.b.a.o.d.b_2(line, new Rect(x0[0], y0[0], x1[0], y1[0])));
        } while (it.Next(RIL_TEXTLINE));
        TessResultIteratorDelete(it);
        return blocks;
    }

    @Override
    public void release() {
        super.release();
        synchronized (this) {
            released = true;
            if (api != null) {
                api.End();
                api = null;
            }
        }
    }
}
