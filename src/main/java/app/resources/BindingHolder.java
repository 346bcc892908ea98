/*
 * A DataSource listener type whose bound source sits in a public, reassignable field.
 */
package app.resources;

import app.dataset.DataSource;

public class BindingHolder implements DataSource.Listener  {
    public DataSource binding;
}
