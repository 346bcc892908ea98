// Stand-in for the realtime database's value listener: gets the value under its path when added
// and after each change there, or the reason the store cannot be read.
package c.d.c.j;

public interface o {
    void onData(Snapshot snapshot);

    void onError(String message);
}
