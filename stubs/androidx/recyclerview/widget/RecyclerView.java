// Stand-in for the androidx RecyclerView; compile-only (the exception label).
package androidx.recyclerview.widget;

public class RecyclerView {
    public String exceptionLabel() {
        return " " + super.toString();
    }
}
