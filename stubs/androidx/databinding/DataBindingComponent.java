// Stand-in for androidx.databinding:databinding-runtime (DataBindingComponent), which Maven Central
// does not serve. The project has no binding adapters, so the component declares no getters.
package androidx.databinding;

/**
 * Holder for instance binding adapters, passed through inflate/bind to each binding. The layouts
 * of this project use none, so it is an empty marker.
 */
public interface DataBindingComponent {
}
