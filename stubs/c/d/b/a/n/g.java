// Stand-in for the Play services task executors: field a runs work on the main thread.
package c.d.b.a.n;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class g {
    public static final Executor a = work -> new Handler(Looper.getMainLooper()).post(work);
}
