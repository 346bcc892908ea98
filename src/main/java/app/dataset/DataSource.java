package app.dataset;

/**
 * A data source that BindingHolder listens to; nothing produces one yet.
 */
public class DataSource {

    /**
     * Empty interface; implementing it adds no methods to the implementer.
     */
    public interface Listener {
    }
}
