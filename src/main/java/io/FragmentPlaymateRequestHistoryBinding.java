/*
 * Finds the tab layout, the pager, the reject-all text and the progress bar once under the given
 * root and keeps them in final fields.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_playmate_request_history: the incoming and match history tabs, reject-all and its progress. */
public class FragmentPlaymateRequestHistoryBinding extends PlainBinding {
    /**
     * The tabs and the pager are held separately; a caller must attach the pager to the tab
     * layout.
     */
    public final TabLayout tabsViewPagerWithTab;
    public final ViewPager viewPager;
    /**
     * A TextView rather than a Button, so it acts only through a click listener a caller sets.
     */
    public final TextView rejectAllTextView;
    public final ProgressBar progressBar;

    public FragmentPlaymateRequestHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tabsViewPagerWithTab = root.findViewById(R.id.tabsViewPagerWithTab);
        viewPager = root.findViewById(R.id.viewPager);
        rejectAllTextView = root.findViewById(R.id.rejectAllTextView);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
