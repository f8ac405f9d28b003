/*
 * Holds a menu item's icon and its count badge text, found by id once. Callers can make the layout
 * and this binding in one step through the static inflate.
 */
package cj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_badge_menu_item: the menu icon and its count badge. */
public class LayoutBadgeMenuItemBinding extends PlainBinding {
    public final ImageView icon;
    public final TextView badgeText;

    public LayoutBadgeMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        icon = root.findViewById(R.id.icon);
        badgeText = root.findViewById(R.id.badgeText);
    }

    /**
     * Inflates layout_badge_menu_item under root, attaching it when attachToRoot is true, and
     * returns the matching binding from DataBindingUtil.
     */
    public static LayoutBadgeMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_badge_menu_item, root, attachToRoot);
    }
}
