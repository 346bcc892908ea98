package app.dataset;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class ObservableAdapter {

    /**
     * The DataSetObservable created here is not stored, so no observer list exists for this
     * adapter.
     */
    public ObservableAdapter() {
        new DataSetObservable();
    }

    public abstract int getCount();


    public void registerObserver(DataSetObserver observer) {
        // The observer is not kept; nothing is registered.
        synchronized (this) {
        }
    }

}
