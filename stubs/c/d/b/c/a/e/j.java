// Stand-in for the Play core task (shrunk name c.d.b.c.a.e.j): b queues listeners, a() delivers the result.
package c.d.b.c.a.e;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class j {
    public final Queue b = new Queue();
    private final Object result;

    public j(Object result) {
        this.result = result;
    }

    public void a() {
        for (e_2 listener : b.listeners) {
            listener.deliver(result);
        }
        b.listeners.clear();
    }

    public static class Queue {
        final List<e_2> listeners = new ArrayList<>();

        public void a(e_2 listener) {
            listeners.add(listener);
        }
    }
}
