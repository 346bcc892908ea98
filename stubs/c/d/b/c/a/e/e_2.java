// Stand-in for the Play core success-listener entry (shrunk name c.d.b.c.a.e.e_2): runs a listener on an executor.
package c.d.b.c.a.e;

import java.util.concurrent.Executor;

public class e_2<T> {
    private final Executor executor;
    private final a_2<T> listener;

    public e_2(Executor executor, a_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void deliver(T result) {
        executor.execute(() -> listener.a(result));
    }
}
