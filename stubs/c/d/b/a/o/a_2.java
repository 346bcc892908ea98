// Stand-in for the detector base (Mobile Vision): detects items in each frame it receives and
// hands them to its processor.
package c.d.b.a.o;

import android.util.SparseArray;

public abstract class a_2<T> {
    private volatile b_2<T> processor;

    public interface b_2<T> {
        void a(a_3<T> detections);

        void a();
    }

    public static class a_3<T> {
        public final SparseArray<T> a;
        public final c.d.b.a.o.b_2.a_2 b;

        public a_3(SparseArray<T> items, c.d.b.a.o.b_2.a_2 frame) {
            a = items;
            b = frame;
        }
    }

    public abstract SparseArray<T> detect(c.d.b.a.o.b_2 frame);

    public void a(b_2<T> processor) {
        this.processor = processor;
    }

    // Called by the camera off the main thread; returns once the processor has the result.
    public void receiveFrame(c.d.b.a.o.b_2 frame) {
        b_2<T> p = processor;
        if (p != null) {
            p.a(new a_3<>(detect(frame), frame.meta));
        }
    }

    public void release() {
        b_2<T> p = processor;
        processor = null;
        if (p != null) {
            p.a();
        }
    }
}
