/*
 * Turns layout resource ids and root view tags into binding objects for three layouts:
 * activity_dashboard, fragment_home_tab and fragment_game_hub. Layouts from other modules are
 * handled by the mappers listed in collectDependencies. getDataBinder maps an R.layout id to a
 * small local id and then checks the view's tag before building the binding. getLayoutId does the
 * reverse lookup, from tag to R.layout id.
 */
package com.ralralor.mec.dashboard;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralralor.mec.R;

import em.ActivityDashboardBinding;
import em.FragmentHomeTabBinding;
import databinding.GameHubBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These three constants are the case labels in the switch. The static block below stores the
   * same values as the literals 1, 2 and 3, so both places must change together.
   */
  private static final int LAYOUT_ACTIVITYDASHBOARD = 1;

  private static final int LAYOUT_FRAGMENTHOMETAB = 2;

  private static final int LAYOUT_FRAGMENTGAMEHUB = 3;

  /**
   * SparseIntArray.get returns 0 for an absent key. That is why 0 means "not a layout of this
   * module" and valid local ids start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_tab, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_hub, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of six matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralralor.core.DataBinderMapperImpl());
    result.add(new com.ralralor.core.data.DataBinderMapperImpl());
    result.add(new com.ralralor.core.domain.DataBinderMapperImpl());
    result.add(new com.ralralor.core.presentation.DataBinderMapperImpl());
    result.add(new com.ralralor.mec.account.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.fragment_home_tab gives 2, and any foreign id gives 0, which ends in
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Foreign layout ids skip all checks and return null, which leaves the lookup to other
    // mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only a layout owned here with an untagged root view throws this error.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDASHBOARD: {
          // The tag must equal "layout/<name>_0" exactly. A root view from another layout, even
          // one whose id matched, throws IllegalArgumentException instead of returning null.
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETAB: {
          if ("layout/fragment_home_tab_0".equals(tag)) {
            return new FragmentHomeTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEHUB: {
          if ("layout/fragment_game_hub_0".equals(tag)) {
            return new GameHubBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_hub is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts owned here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case exists, so once the tag check passes this overload returns null for every layout.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_dashboard_0" gives R.layout.activity_dashboard, and an
    // unlisted tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is safe here because the null case is handled first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The holder class is only initialized on the first access to sKeys. This means the tag map is
   * filled the first time getLayoutId runs.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_dashboard_0", R.layout.activity_dashboard);
      sKeys.put("layout/fragment_home_tab_0", R.layout.fragment_home_tab);
      sKeys.put("layout/fragment_game_hub_0", R.layout.fragment_game_hub);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No layout of this module declares a binding variable.
    return null;
  }
}
