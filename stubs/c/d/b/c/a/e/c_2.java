// Stand-in for the Play core executors (shrunk name c.d.b.c.a.e.c_2): a runs on the main thread.
package c.d.b.c.a.e;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class c_2 {
    public static final Executor a = runnable -> new Handler(Looper.getMainLooper()).post(runnable);
}
