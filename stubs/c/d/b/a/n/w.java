// Stand-in for the Play services task: once it succeeds, each success listener runs on its
// executor.
package c.d.b.a.n;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class w<T> extends e_2<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private T result;

    public synchronized void setResult(T value) {
        result = value;
        done = true;
        for (Runnable r : waiting) {
            r.run();
        }
        waiting.clear();
    }

    public synchronized e_2<T> a(Executor executor, c_2 listener) {
        Runnable call = () -> executor.execute(() -> listener.a(result));
        if (done) {
            call.run();
        } else {
            waiting.add(call);
        }
        return this;
    }
}
