// Stand-in for androidx.databinding.ViewDataBinding (the data binding runtime is not served).
// A hand-written binding extends this: its constructor takes the inflated root (and finds its
// views), setVariable stores a variable and calls invalidateAll(), executeBindings() writes the
// variables into the views. LiveData a binding reads is passed to observeLiveData(fieldId, data)
// inside executeBindings(): a change then re-runs the bindings while the lifecycle owner is active.
// Re-binding happens on the main looper after invalidateAll(), or at once on executePendingBindings().
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final View root;
    private LifecycleOwner lifecycleOwner;
    private boolean dirty = true;
    private boolean rebindScheduled;
    private final SparseArray<LiveData<?>> liveData = new SparseArray<>();
    private final Observer<Object> changeObserver = value -> invalidateAll();
    private final Runnable rebind = () -> {
        rebindScheduled = false;
        executePendingBindings();
    };

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    /** Sets the variable with the given BR id; false if this binding has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Writes the current variables into the views. */
    protected abstract void executeBindings();

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** LiveData is observed with this owner; without one it is read but not observed. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) return;
        for (int i = 0; i < liveData.size(); i++) liveData.valueAt(i).removeObserver(changeObserver);
        lifecycleOwner = owner;
        if (owner != null) {
            for (int i = 0; i < liveData.size(); i++) liveData.valueAt(i).observe(owner, changeObserver);
        }
        invalidateAll();
    }

    /** Marks every binding stale and schedules a re-bind on the main looper. */
    public void invalidateAll() {
        dirty = true;
        if (!rebindScheduled) {
            rebindScheduled = true;
            main.post(rebind);
        }
    }

    /** Runs the stale bindings now. */
    public void executePendingBindings() {
        if (!dirty) return;
        dirty = false;
        executeBindings();
    }

    /**
     * Called from executeBindings for each LiveData it reads (fieldId: any number unique within the
     * binding). Switches the observation to this LiveData (or none, for null).
     */
    protected void observeLiveData(int fieldId, LiveData<?> data) {
        LiveData<?> old = liveData.get(fieldId);
        if (old == data) return;
        if (old != null) old.removeObserver(changeObserver);
        if (data == null) {
            liveData.remove(fieldId);
            return;
        }
        liveData.put(fieldId, data);
        if (lifecycleOwner != null) data.observe(lifecycleOwner, changeObserver);
    }
}
