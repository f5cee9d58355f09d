/*
 * Lets the user drill down through up to three levels of areas fetched from the server and collect
 * chosen areas into one selections list that both adapters display. level is the current depth,
 * starting at 1. leveledAreaList caches the list shown at each level, and leveledSelections
 * records the area opened at each level. Tapping an area either opens its children through
 * fetchAreaList and gotProvinces, or adds it through addSelection. addSelection enforces the
 * maximum count and the parent/child rules, then notifies the AreaSelectionListener. In
 * city-selector mode a level-2 tap replaces the whole selection.
 */
package com.dalnonor.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestManager;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.R;
import com.dalnonor.driver.adapter.AreaAdapter;
import com.dalnonor.driver.adapter.SelectedAreaAdapter;
import com.dalnonor.driver.entity.Area;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AreaSelectorFragment extends Fragment implements
    AreaAdapter.AreaSelectorListener, SelectedAreaAdapter.AreaDeleteListener {
  private AreaSelectionListener areaSelectionListener;
  @BindView(R.id.div)
  View div;
  /**
   * Stays 0 until setMaxSelection is called. At 0, addSelection refuses every add, because the
   * size check already matches an empty list.
   */
  private int maxSelection;
  private View root;
  @BindView(R.id.rvArea)
  RecyclerView rvArea;
  @BindView(R.id.rvSelectedArea)
  RecyclerView rvSelectedArea;
  @BindView(R.id.tvCurrentArea)
  TextView tvCurrentArea;
  @BindView(R.id.tvSelectedArea)
  TextView tvSelectedArea;
  @BindView(R.id.tvUpperLevel)
  TextView tvUpperLevel;
  /**
   * Current depth: 1 is the top list, and selectedArea raises it to at most 3.
   */
  private int level = 1;
  private RequestTool requestTool = new RequestTool(this);
  /**
   * Area lists keyed by level, so stepping back redisplays a list without fetching it again.
   */
  private SparseArray<List<Area>> leveledAreaList = new SparseArray<>();
  /**
   * The area opened at each level, keyed by the level it was tapped at. fetchAreaList reads this
   * to decide what to request next.
   */
  private SparseArray<Area> leveledSelections = new SparseArray<>();
  /**
   * The same list instance is handed to both adapters. It is only changed in place (clear, add,
   * remove) and must not be reassigned.
   */
  private List<Area> selections = new ArrayList<>();
  private AreaAdapter areaAdapter = new AreaAdapter(this, selections);
  private SelectedAreaAdapter selectedAreaAdapter =
      new SelectedAreaAdapter(this, selections);
  private boolean isCitySelector = false;

  public AreaSelectorFragment() {
  }

  @Nullable @Override public View
  onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (root == null) {
      root = inflater.inflate(R.layout.fragment_area_selector, container,
          false);
    }
    ButterKnife.bind(this, root);

    rvSelectedArea.setAdapter(selectedAreaAdapter);
    rvArea.setAdapter(areaAdapter);
    tvUpperLevel.setVisibility(View.INVISIBLE);

    // Runs on every view creation. The level-1 list is fetched only while it is not cached.
    fetchAreaList();

    return root;
  }

  public void setSelectionVisibility(int visibility) {
    rvSelectedArea.setVisibility(visibility);
    tvSelectedArea.setVisibility(visibility);
    div.setVisibility(visibility);
  }

  /**
   * Works from the deepest opened level. An area opened at level 3, or a level-2 area whose
   * levelType is 1, is added directly. A different level-2 area requests children with levelType
   * 3, and a level-1 area alone requests levelType 2. Every request uses GET_AREA, so all replies
   * land in gotProvinces.
   */
  private void fetchAreaList() {
    if (leveledAreaList.get(1) == null) {
      getProvinces();
    }
    if (leveledSelections.get(3) == null) {
      if (leveledSelections.get(2) == null) {
        if (leveledSelections.get(1) != null) {
          requestTool.doGet("https://api.cargo-app.example/supply/nextArea",
              new DefaultParam("id",
                  leveledSelections.get(1).id).put("levelType",
                  2), Route.id.GET_AREA);
        }
      } else {
        if (leveledSelections.get(2).levelType == 1) {
          addSelection(leveledSelections.get(2));
        } else {
          requestTool.doGet("https://api.cargo-app.example/supply/nextArea",
              new DefaultParam("id",
                  leveledSelections.get(2).id).put("levelType",
                  3), Route.id.GET_AREA);
        }
      }
    } else {
      addSelection(leveledSelections.get(3));
    }
  }

  /**
   * Integer division zeroes the last four digits of an id, e.g. 440305 / 10000 * 10000 = 440000,
   * and the rules compare that value as an ancestor. The new area is refused if it, its parent or
   * that rounded id is already selected, or if it is unrelated to an existing entry. Entries that
   * are its own children are removed instead.
   */
  private void addSelection(Area newArea) {
    // In city mode the list is emptied first, so the new area replaces whatever was chosen.
    if (isCitySelector) {
      selections.clear();
    }
    if (selections.size() == maxSelection) {
      ToastUtil.show(getString(R.string.fmt_area_max_selection, maxSelection));
      return;
    }

    // An explicit iterator lets entries be removed during the loop without a
    // ConcurrentModificationException.
    Iterator<Area> iterator = selections.iterator();
    List<String> autoRemoved = new ArrayList<>();
    while (iterator.hasNext()) {
      Area area = iterator.next();
      // Example: adding 440300 (parent 440000) while 440000 is selected is refused with the
      // selected area's name.
      if (area.id == newArea.id ||
          area.id == newArea.parentId ||
          area.id == newArea.id / 10000 * 10000) {
        ToastUtil.show(getString(
            R.string.fmt_selected_parent_area, area.shortName));
        return;
      }
      // Example: with 440305 (parent 440300) selected, adding 450100 (parent 450000) fails all
      // three relations and is refused.
      if (newArea.id != area.parentId &&
          area.parentId != newArea.parentId &&
          area.id / 10000 * 10000 != newArea.id) {
        ToastUtil.show(R.string.only_one_city_can_be_selected);
        return;
      }
      if (newArea.levelType == 2 &&
          area.parentId != newArea.id) {
        ToastUtil.show(R.string.only_one_city_can_be_selected);
        return;
      }
      if (newArea.levelType == 1 &&
          area.id / 10000 * 10000 != newArea.id) {
        ToastUtil.show(R.string.only_one_city_can_be_selected);
        return;
      } else if (newArea.id == area.parentId ||
          newArea.id == area.id / 10000 * 10000) {
        autoRemoved.add(area.shortName);
        iterator.remove();
      }
    }
    // Removed names are joined with "、" and followed by the formatted notice naming the new area.
    if (autoRemoved.size() != 0) {
      StringBuilder sb = new StringBuilder();
      for (String removed : autoRemoved) {
        if (sb.length() != 0) {
          sb.append("、");
        }
        sb.append(removed);
      }
      sb.append(getString(R.string.fmt_auto_removed, newArea.shortName));
      ToastUtil.show(sb.toString());
    }
    selections.add(newArea);
    selectedAreaAdapter.notifyDataSetChanged();
    areaAdapter.notifyDataSetChanged();
    if (areaSelectionListener != null) {
      // The listener receives the live selections list itself.
      areaSelectionListener.areaSelectionChanged(selections);
    }
  }

  /**
   * Unlike addSelection, this does not call the AreaSelectionListener.
   */
  @Override public void onAreaDelete(Area area) {
    selections.remove(area);
    selectedAreaAdapter.notifyDataSetChanged();
    areaAdapter.notifyDataSetChanged();
  }

  @Override public void selectedArea(Area area) {
    if (isCitySelector && area.levelType == 2) {
      addSelection(area);
    } else if (area.levelType == level - 1) {
      addSelection(area);
    } else {
      tvUpperLevel.setVisibility(View.VISIBLE);
      // Records the tapped area before level advances. At level 3, level stays put and the entry
      // is overwritten, so fetchAreaList adds it directly.
      leveledSelections.put(level, area);
      if (level < 3) {
        tvCurrentArea.setText(area.shortName);
        level++;
      }
      fetchAreaList();
    }
  }

  /**
   * Drops the opened area of the level being left and steps back one level. A level-2 list with
   * exactly two entries was opened automatically by gotProvinces, so the method steps past it
   * again, down to level 1.
   */
  @OnClick(R.id.tvUpperLevel)
  protected void upperLevel() {
    if (level > 1) {
      // A child list still on its way belongs to the level being left, so it is dropped.
      RequestManager.destroyRequester(this);
      leveledSelections.remove(level);
      level--;
      if (leveledAreaList.get(level).size() == 2 && level == 2) {
        upperLevel();
        return;
      }
      areaAdapter.setAreaList(leveledAreaList.get(level));
      if (level > 1) {
        // The header shows the name of the area opened one level up.
        tvCurrentArea.setText(leveledSelections.get(level - 1).shortName);
      }
    }
    if (level == 1) {
      tvUpperLevel.setVisibility(View.INVISIBLE);
      tvCurrentArea.setText(R.string.country);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Cancels pending requests so no reply is handled after the view is gone.
    RequestManager.destroyRequester(this);
  }

  private void getProvinces() {
    requestTool.doGet("https://api.cargo-app.example/supply/oneLevelArea", null,
        Route.id.GET_AREA);
  }

  @NetworkResponse(Route.id.GET_AREA)
  public void gotProvinces(int responseCode, String body) {
    if (responseCode != 200) {
      ToastUtil.serverErr(responseCode);
      return;
    }
    ListResponse<Area> baseResponse =
        new Gson().fromJson(body, new TypeToken<ListResponse<Area>>() {
        }.getType());
    if (!baseResponse.success) {
      ToastUtil.show(baseResponse.error);
      return;
    }

    // Prepends an "all" entry that copies the opened parent's id, levelType and parentId, so
    // choosing it selects the parent.
    if (!isCitySelector && level > 1 &&
        leveledSelections.get(level - 1) != null) {
      Area area = new Area();
      area.id = leveledSelections.get(level - 1).id;
      area.levelType = leveledSelections.get(level - 1).levelType;
      area.parentId = leveledSelections.get(level - 1).parentId;
      area.shortName = getString(R.string.all2)
          + leveledSelections.get(level - 1).shortName;
      baseResponse.data.add(0, area);
    }

    leveledAreaList.put(level, baseResponse.data);
    // Outside the city selector, two entries at level 2 means one real child after the "all"
    // entry. It is drilled into without a tap.
    if (!isCitySelector && baseResponse.data.size() == 2 && level == 2) {
      selectedArea(baseResponse.data.get(1));
    } else {
      areaAdapter.setAreaList(baseResponse.data);
    }
  }

  public List<Area> getSelections() {
    // Returns the live list, not a copy.
    return selections;
  }

  public void setSelections(List<Area> newSelections) {
    // Copies into the existing list so both adapters keep their reference. A null argument just
    // clears the selection.
    selections.clear();
    if (newSelections != null) {
      selections.addAll(newSelections);
    }
    selectedAreaAdapter.notifyDataSetChanged();
    areaAdapter.notifyDataSetChanged();
  }

  public void setMaxSelection(int maxSelection) {
    this.maxSelection = maxSelection;
  }

  public void setAreaSelectionListener(
      AreaSelectionListener areaSelectionListener) {
    this.areaSelectionListener = areaSelectionListener;
  }

  public void setCitySelector(boolean citySelector) {
    isCitySelector = citySelector;
  }

  public interface AreaSelectionListener {
    void areaSelectionChanged(List<Area> areaList);
  }
}
