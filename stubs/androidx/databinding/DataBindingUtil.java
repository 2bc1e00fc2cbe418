// Stand-in for androidx.databinding.DataBindingUtil (the data binding runtime is not served).
//
// No DataBinderMapper is generated here, so hand-written bindings register a factory per layout:
//     DataBindingUtil.register(R.layout.game_activity_home, GameActivityHomeBinding::new);
// (a Function<View, ViewDataBinding> taking the layout's root view; each binding registers itself
// when its class loads, and its users load it before they bind its layout).
// setContentView marks the root with its layout id and binds it. bind(View) reads that
// mark; a root inflated elsewhere (e.g. BRVAH's item views) is found by the XML tag data binding
// layouts carry on their root, android:tag="layout/<layout_name>_0". The binding is kept on the
// root view, where getBinding(View) finds it.
package androidx.databinding;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import java.util.function.Function;

public class DataBindingUtil {
    /** View tag keys; type byte 0xff is never used by aapt, so they cannot clash with app ids. */
    private static final int TAG_LAYOUT_ID = 0x7fff0001;
    private static final int TAG_BINDING = 0x7fff0002;

    private static final SparseArray<Function<View, ? extends ViewDataBinding>> FACTORIES = new SparseArray<>();

    private DataBindingUtil() {
    }

    public static synchronized void register(int layoutId, Function<View, ? extends ViewDataBinding> factory) {
        FACTORIES.put(layoutId, factory);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        root.setTag(TAG_LAYOUT_ID, layoutId);
        return bind(root);
    }

    /** The root's binding: the one already made for it, or a new one from its layout's factory. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        T existing = getBinding(root);
        if (existing != null) return existing;
        Function<View, ? extends ViewDataBinding> factory = factoryFor(root);
        if (factory == null) {
            throw new IllegalArgumentException("View is not a binding layout (no factory registered): " + root);
        }
        T binding = (T) factory.apply(root);
        root.setTag(TAG_BINDING, binding);
        return binding;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return view == null ? null : (T) view.getTag(TAG_BINDING);
    }

    private static synchronized Function<View, ? extends ViewDataBinding> factoryFor(View root) {
        Object layoutId = root.getTag(TAG_LAYOUT_ID);
        if (layoutId instanceof Integer) return FACTORIES.get((Integer) layoutId);
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) return null;
        String name = ((String) tag).substring("layout/".length()).replaceFirst("_\\d+$", "");
        for (int i = 0; i < FACTORIES.size(); i++) {
            try {
                if (name.equals(root.getResources().getResourceEntryName(FACTORIES.keyAt(i)))) {
                    return FACTORIES.valueAt(i);
                }
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // a registered id this host's resources do not know
            }
        }
        return null;
    }
}
