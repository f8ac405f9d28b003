/*
 * Maps this module's two data-binding layouts, the splash activity and the under-maintenance
 * fragment, to their binding classes, and lists the other mappers it depends on. A layout resource
 * id is first turned into a local index through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then
 * matched against the expected layout tag before a binding is built. getLayoutId goes the other
 * way, from tag to resource id, through InnerLayoutIdLookup. Both tables are filled once in static
 * initializers and are only read afterwards.
 */
package com.ralralor.mec;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import bindings.ActivitySplashBinding;
import bindings.FragmentUnderMaintenanceBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYSPLASH = 1;
    private static final int LAYOUT_FRAGMENTUNDERMAINTENANCE = 2;
    /**
     * Maps resource id to local index. Indices start at 1 because SparseIntArray.get returns 0 for
     * an absent key, which getDataBinder reads as a layout this mapper does not handle.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, 1);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_under_maintenance, 2);
    }

    // Maps layout tags to layout ids.
    private static class InnerLayoutIdLookup {

        static final HashMap<String, Integer> sKeys = new HashMap<>(2);

        static {
            // These tag strings must stay equal to the ones getDataBinder compares view tags
            // against, or tag lookup and binding creation disagree.
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/fragment_under_maintenance_0", R.layout.fragment_under_maintenance);
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The core's mappers, then each module's (account, dashboard, shop, social, ...).
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        // Thirteen mappers are added, so the list grows past its initial capacity of 6.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ralralor.core.DataBinderMapperImpl());
        result.add(new com.ralralor.core.data.DataBinderMapperImpl());
        result.add(new com.ralralor.core.domain.DataBinderMapperImpl());
        result.add(new com.ralralor.core.presentation.DataBinderMapperImpl());
        result.add(new com.ralralor.mec.account.DataBinderMapperImpl());
        result.add(new com.ralralor.mec.dashboard.DataBinderMapperImpl());
        result.add(new com.ralralor.mec.shop.DataBinderMapperImpl());
        result.add(new com.ralralor.mec.social.DataBinderMapperImpl());
        result.add(new com.ralralor.mec.wallet.DataBinderMapperImpl());
        result.add(new com.ralralor.mec.subscription.DataBinderMapperImpl());
        result.add(new com.ralralor.mec.esport.DataBinderMapperImpl());
        result.add(new com.ralralor.mec.social.databinding.QuizRewardBindingsMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.activity_splash gives 1 and selects the splash case. Any id not
        // put in the static block gives 0 and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A layout of this module must carry a tag; a null tag throws rather than returning
            // null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTUNDERMAINTENANCE: {
                    if ("layout/fragment_under_maintenance_0".equals(tag)) {
                        return new FragmentUnderMaintenanceBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_under_maintenance is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup; after that, only the first view's
        // tag is checked.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // An unknown tag gives 0, the same not-found value the SparseIntArray uses.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

  @Override
  public String convertBrIdToString(int localId) {
    // No layout of this module declares a binding variable.
    return null;
  }
}
