// Stand-in for the fragment transaction (shrunk name b.k.a.a_2), over the platform FragmentTransaction.
package b.k.a;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;

public class a_2 extends r {
    private final FragmentManager manager;
    private final FragmentTransaction transaction;

    public a_2(k fragments) {
        manager = fragments.manager;
        transaction = manager.beginTransaction();
    }

    @Override
    public void a(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
    }

    @Override
    public void b() {
        transaction.addToBackStack(null);
    }

    @Override
    public void a() {
        // Runs the transaction at once, unlike the library's commit, which only schedules it.
        transaction.commit();
        manager.executePendingTransactions();
    }
}
