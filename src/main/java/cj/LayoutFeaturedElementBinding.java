/*
 * Holds the featured carousel's ViewPager and its page-dots indicator, each found by id once. They
 * are kept together so the dots can be hooked to the pager once it has an adapter. The static
 * inflate makes the layout and this binding in one call.
 */
package cj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** Binding of layout layout_featured_element: the featured carousel and its page dots. */
public class LayoutFeaturedElementBinding extends PlainBinding {
    public final ViewPager featuredViewPager;
    public final DotsIndicator featuredIndicator;

    public LayoutFeaturedElementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        featuredViewPager = root.findViewById(R.id.featuredViewPager);
        featuredIndicator = root.findViewById(R.id.featuredIndicator);
    }

    /**
     * Inflates layout_featured_element under root, attaching it when attachToRoot is true, and
     * returns the binding DataBindingUtil created.
     */
    public static LayoutFeaturedElementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_featured_element, root, attachToRoot);
    }
}
