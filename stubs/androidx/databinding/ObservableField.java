// Stand-in for androidx.databinding:databinding-runtime (ObservableField), which Maven Central does
// not serve.
package androidx.databinding;

import java.io.Serializable;

/**
 * A single observable value. set() notifies the callbacks only when the value really changes.
 */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
