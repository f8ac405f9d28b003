package cj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_text_checkable (a merge): a checkable label with its tick icon. */
public class LayoutTextCheckableBinding extends PlainBinding {
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView label;

    /** The layout's root is a merge: its views are the roots, the first carries the tag. */
    public LayoutTextCheckableBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0]);
        container = find(roots, R.id.container);
        icon = find(roots, R.id.icon);
        label = find(roots, R.id.label);
    }

    private static <T extends View> T find(View[] roots, int id) {
        for (View root : roots) {
            T view = root.findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    public static LayoutTextCheckableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_text_checkable, root, attachToRoot);
    }
}
