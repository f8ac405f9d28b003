/*
 * Wraps an inflated featured leaderboard element without looking up any view; the constructor
 * hands both arguments straight to the base binding.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_leaderboard_featured_element. */
public class LayoutLeaderboardFeaturedElementBinding extends PlainBinding {
    public LayoutLeaderboardFeaturedElementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
