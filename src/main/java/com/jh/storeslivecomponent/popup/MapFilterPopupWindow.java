/*
 * Builds a full-screen map filter menu from a parsed configuration. It shows either one list of
 * first-level notes, or a two-column layout of second-level groups beside the notes of the
 * selected group, depending on which level the config marks selected; the first level wins when
 * both are. initPopup must run before any show call: it loads the config, inflates the matching
 * layout, wires the adapters and creates mPopup, and the show and dismiss overrides display and
 * remove mPopup instead of this window. Taps toggle selection flags and report through
 * IOnMapFilterListener, and getSearchFilter turns the config into a query string.
 */
package com.jh.storeslivecomponent.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.storeslivecomponent.adapter.MapFilterFirstLevelAdapter;
import com.jh.storeslivecomponent.adapter.MapFilterSecondLevelAdapter;
import com.jh.storeslivecomponent.adapter.MapFilterSecondLevelItemAdapter;
import com.jh.storeslivecomponent.utils.DisplayUtils;
import com.jh.storeslivecomponent.xml.ConfigAnalysis;
import com.jh.storeslivecomponent.xml.MapFilterFirstNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondSubNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondSubXML;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * 地图筛选菜单
 */
public class MapFilterPopupWindow extends PopupWindow {

    /**
     * Used for layouts, resources, animations and screen width; set only in the constructor.
     */
    private Context mContext;

    /**
     * Set by initPopup; refreshData treats null as "not built yet" and returns null.
     */
    private RelativeLayout rl_popup_root;

    /**
     * Exists only in the first-level layout, so it is null in second-level mode.
     */
    private TextView tv_first_lbl;
    /**
     * This and v_line2 exist only in the second-level layout.
     */
    private View v_line1;
    private View v_line2;
    /**
     * Left column of second-level groups; null in first-level mode.
     */
    private GridViewShowAll gvsa_map_filter;
    /**
     * Present in both layouts: it lists first-level notes, or the notes of the selected
     * second-level group.
     */
    private ListView lv_map_filter;

    /**
     * Only the adapters for the mode chosen in initPopup are created; the others stay null.
     */
    private MapFilterFirstLevelAdapter mFirstAdapter;
    private MapFilterSecondLevelAdapter mSecondAdapter;
    private MapFilterSecondLevelItemAdapter mSecondItemAdapter;

    /**
     * The window actually shown; null until initPopup succeeds, and while null every show and
     * dismiss call does nothing.
     */
    private PopupWindow mPopup;

    private IOnMapFilterListener mClick;

    /**
     * Replaced by every loadConfig call; null before the first load.
     */
    private MapFilterXML mData;

    /**
     * Delays the window's removal in dismiss() until the out animation has run.
     */
    private Handler mHandler = new Handler();

    /**
     * Only stores the context; nothing is built until initPopup.
     */
    public MapFilterPopupWindow(Context context) {
        mContext = context;
    }

    /**
     * Set this before initPopup, because loadConfig reports success or error only when a listener
     * is already present.
     */
    public void setOnMapFilterClickListener(IOnMapFilterListener l) {
        this.mClick = l;
        mHandler = new Handler();
    }

    /**
     * Returns the last parsed config, or null if none has been loaded yet.
     */
    public MapFilterXML getConfigData() {
        return mData;
    }

    /**
     * Builds the query from isIshow flags, not from the isSelected flags that taps toggle.
     * Example: first-level codes A, B, C with A and B shown and C hidden gives "lAmA||lBmB||",
     * trimmed to "lAmA||lBmB"; with only C shown it gives "lCmC"; with none shown it gives "".
     * With no config, or neither level selected, the result is "".
     */
    public String getSearchFilter() {
        String filter = "";
        if (mData == null) {
            return filter;
        }

        //一级菜单返回数据
        if (mData.getmFirstXML() != null && mData.getmFirstXML().isSelected()) {
            if (mData.getmFirstXML().getNotes() != null && mData.getmFirstXML().getNotes().size() > 0) {

                StringBuilder filterSb = new StringBuilder();
                // The separator is skipped by matching this code, so a shown note whose code
                // equals the last note's code gets no "||" after it.
                String last = mData.getmFirstXML().getNotes().get(mData.getmFirstXML().getNotes().size() - 1).getCode();
                for (MapFilterFirstNoteXML first : mData.getmFirstXML().getNotes()) {
                    if (first.isIshow()) {
                        filterSb.append("l");
                        filterSb.append(first.getCode());
                        filterSb.append("m");
                        filterSb.append(first.getCode());
                        if (!first.getCode().equals(last)) {
                            filterSb.append("||");
                        }
                    }
                }
                // A hidden last note leaves the separator after the last shown one.
                if (filterSb.toString().endsWith("||")) {
                    // Drops the two characters of the trailing "||".
                    filterSb.setLength(filterSb.length() - 2);
                }

                filter = filterSb.toString();
            }

        }
        //二级菜单返回数据
        else if (mData.getmSecondXML() != null && mData.getmSecondXML().isSelected()) {
            // Second-level mode returns this fixed string, whichever groups or notes are chosen.
            filter = "l1m1";
        }

        return filter;
    }

    /**
     * Re-parses the config and pushes it into the existing adapters. It needs the new config to
     * select the same level as at initPopup, because only that level's adapters and views exist.
     */
    public MapFilterXML refreshData() {
        if (rl_popup_root == null) {
            return null;
        }

        loadConfig();
        refreshView();

        return mData;
    }

    private void refreshView() {
        if (mData.getmFirstXML() != null && mData.getmFirstXML().isSelected()) {
            mFirstAdapter.refreshData(mData.getmFirstXML().getNotes());
        } else if (mData.getmSecondXML() != null && mData.getmSecondXML().isSelected()) {
            mSecondAdapter.refreshData(mData.getmSecondXML().getSubs());

            // Only the first group flagged selected feeds the right list; if no group is flagged,
            // the right list keeps its earlier notes.
            for (MapFilterSecondSubXML second : mData.getmSecondXML().getSubs()) {
                if (second.isSelected()) {
                    mSecondItemAdapter.refreshData(second.getNotes());
                    break;
                }
            }
        } else if (mClick != null) {
            mClick.onLoadConfigError();
        }
    }

    /**
     * 初始化
     */
    public void initPopup() {


        // The listener hears success or error from loadConfig before the checks below run.
        loadConfig();

        // On failure, mPopup is never created, so every later show call is a no-op.
        if (mData == null) {
            if (mClick != null) {
                mClick.onLoadConfigError();
            }
            return;
        } else if ((mData.getmFirstXML() == null || !mData.getmFirstXML().isSelected())
                && (mData.getmSecondXML() == null || !mData.getmSecondXML().isSelected())) {
            if (mClick != null) {
                mClick.onLoadConfigError();
            }
            return;
        }

        View itemView = null;

        // The else branch covers only second-level mode, because the check above has already
        // returned when neither level is selected.
        if (mData.getmFirstXML() != null && mData.getmFirstXML().isSelected()) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.popup_map_filter_first, null);

            tv_first_lbl = itemView.findViewById(R.id.tv_first_lbl);

            lv_map_filter = itemView.findViewById(R.id.lv_map_filter);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.popup_map_filter_second, null);

            v_line1 = itemView.findViewById(R.id.v_line1);
            v_line2 = itemView.findViewById(R.id.v_line2);

            gvsa_map_filter = itemView.findViewById(R.id.gvsa_map_filter);
            lv_map_filter = itemView.findViewById(R.id.lv_map_filter);
        }

        // Adds the status bar height to the top padding, since the window is full screen.
        initPaddingTop(itemView);

        // Both layouts must contain rl_popup_root; a tap on it that no child consumes runs the
        // animated dismiss below.
        rl_popup_root = itemView.findViewById(R.id.rl_popup_root);

        rl_popup_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must come after the findViewById calls above, because initView wires the list and grid
        // fields they assign.
        initView();

        // Match-parent in both directions makes the window cover the screen; the last argument
        // already makes it focusable.
        mPopup = new PopupWindow(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        mPopup.setFocusable(true);
        mPopup.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        mPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A translucent black backdrop dims the map behind the menu.
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
    }

    /**
     * 是否二级菜单筛选
     *
     * @return
     */
    public boolean isSecondLevelFilter() {
        // Reads the second level's own flag even when the first level is also selected, unlike the
        // rest of the class, where the first level takes priority.
        if (mData != null && mData.getmSecondXML() != null) {
            return mData.getmSecondXML().isSelected();
        }

        return false;
    }

    /**
     * Counts as success when either level exists, whether or not it is selected, which is why
     * initPopup checks selection separately.
     */
    private void loadConfig() {
        ConfigAnalysis config = new ConfigAnalysis();
        mData = config.parse(mContext);

        if (mData != null && (mData.getmFirstXML() != null || mData.getmSecondXML() != null)) {
            if (mClick != null) {
                mClick.onLoadConfigSuccess(mData);
            }
        } else {
            if (mClick != null) {
                mClick.onLoadConfigError();
            }
        }
    }

    private void initView() {
        if (mData.getmFirstXML() != null && mData.getmFirstXML().isSelected()) {
            initFirstFilterView();
        } else if (mData.getmSecondXML() != null && mData.getmSecondXML().isSelected()) {
            initSecondFilterView();
        } else {
            if (mClick != null) {
                mClick.onLoadConfigError();
            }
        }
    }

    /**
     * Each tap flips the tapped note's isSelected flag and sends the adapter's whole list, not
     * just the tapped note, to onFirstLevelClick.
     */
    private void initFirstFilterView() {

        lv_map_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapFilterFirstLevelAdapter adapter = (MapFilterFirstLevelAdapter) parent.getAdapter();

                MapFilterFirstNoteXML dto = adapter.getItem(position);
                dto.setSelected(!dto.isSelected());

                adapter.notifyDataSetChanged();

                if (mClick != null) {
                    mClick.onFirstLevelClick(adapter.getAllData());
                }
            }
        });

        mFirstAdapter = new MapFilterFirstLevelAdapter(mContext);
        lv_map_filter.setAdapter(mFirstAdapter);

        mFirstAdapter.refreshData(mData.getmFirstXML().getNotes());
    }

    /**
     * Must test the same level as initPopup, because the views of the other layout were never
     * looked up and are null.
     */
    private void animIn() {
        if (mData.getmFirstXML() != null && mData.getmFirstXML().isSelected()) {

            tv_first_lbl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_lefttoright));

        } else {
            v_line1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_lefttoright));
            v_line2.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_lefttoright));

            gvsa_map_filter.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_lefttoright));
        }

        lv_map_filter.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_lefttoright));

    }

    /**
     * Mirrors animIn with the right-to-left exit animation on the same views.
     */
    private void animOut() {

        if (mData.getmFirstXML() != null && mData.getmFirstXML().isSelected()) {

            tv_first_lbl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_righttoleft));

        } else {
            v_line1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_righttoleft));
            v_line2.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_righttoleft));

            gvsa_map_filter.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_righttoleft));
        }

        lv_map_filter.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_righttoleft));
    }

    /**
     * In the left grid, tapping a group makes it the single selection and fills the right list
     * with its notes. Tapping a note in the right list toggles that note alone.
     */
    private void initSecondFilterView() {
        mSecondAdapter = new MapFilterSecondLevelAdapter(mContext);
        mSecondItemAdapter = new MapFilterSecondLevelItemAdapter(mContext);

        gvsa_map_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapFilterSecondLevelAdapter adapter = (MapFilterSecondLevelAdapter) parent.getAdapter();
                MapFilterSecondSubXML dto = adapter.getItem(position);

                // Re-tapping the current group does nothing, so the choices made among its notes
                // are kept.
                if (dto.isSelected()) {
                    return;
                }

                adapter.setSelected(position);
                adapter.notifyDataSetChanged();

                // Switching to another group resets every note of that group to selected.
                for (MapFilterSecondSubNoteXML note : dto.getNotes()) {
                    note.setSelected(true);
                }

                mSecondItemAdapter.refreshData(dto.getNotes());
                mSecondItemAdapter.notifyDataSetChanged();

                if (mClick != null) {
                    // Reports the group id together with its freshly reset notes.
                    mClick.onSecondLevelClick(dto.getId(), dto.getNotes());
                }
            }
        });

        setColumnWidth(gvsa_map_filter);
        gvsa_map_filter.setAdapter(mSecondAdapter);
        mSecondAdapter.refreshData(mData.getmSecondXML().getSubs());

        lv_map_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapFilterSecondLevelItemAdapter adapter = (MapFilterSecondLevelItemAdapter) parent.getAdapter();

                MapFilterSecondSubNoteXML dto = adapter.getItem(position);
                dto.setSelected(!dto.isSelected());

                adapter.notifyDataSetChanged();

                if (mClick != null) {
                    // Reports the note list of the group the left adapter marks selected, read
                    // from mSecondAdapter rather than from the tapped list's adapter.
                    mClick.onSecondLevelItemClick(mSecondAdapter.getSelectedSub());
                }
            }
        });
        lv_map_filter.setAdapter(mSecondItemAdapter);
        // Starts the right list with the notes of the first group flagged selected; if none is
        // flagged, refreshData is not called.
        for (MapFilterSecondSubXML second : mData.getmSecondXML().getSubs()) {
            if (second.isSelected()) {
                mSecondItemAdapter.refreshData(second.getNotes());
                break;
            }
        }
    }

    /**
     * 解决状态栏遮挡问题
     */
    private void initPaddingTop(View contentView) {
        // Looks up the platform dimension by name; a result of 0 means it was not found, and then
        // no padding is added.
        int dimenRes = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (dimenRes > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(dimenRes);
        }

        if (statusBarHeight > 0) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop() + statusBarHeight,
                    contentView.getPaddingRight(), contentView.getPaddingBottom());
        }
    }

    private void setColumnWidth(GridViewShowAll gridView) {
        int width = DisplayUtils.getScreenWidth(mContext);
        // Leaves 200 dp for margins and splits the rest into two columns; on a 1080 px screen
        // where 200 dp is 600 px, each column is (1080 − 600) / 2 = 240 px.
        gridView.setColumnWidth((width - DisplayUtils.dip2px(mContext, 200)) / 2);
    }

    @Override
    public void dismiss() {
        // mPopup stays showing during the 300 ms delay, so a second call in that time replays the
        // exit animation and posts another removal.
        if (mPopup != null && mPopup.isShowing()) {
            animOut();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPopup.dismiss();
                }
            }, 300);

        }
    }

    /**
     * 下弹显示
     *
     * @param parent
     */
    @Override
    public void showAsDropDown(View parent) {
        // Shows only if initPopup built mPopup and it is not already showing; the entry animation
        // starts after the window is attached.
        if (mPopup != null && !mPopup.isShowing()) {
            mPopup.showAsDropDown(parent);

            animIn();
        }
    }

    /**
     * 下弹显示
     *
     * @param parent
     * @param xOff
     * @param yOff
     */
    @Override
    public void showAsDropDown(View parent, int xOff, int yOff) {
        if (mPopup != null && !mPopup.isShowing()) {
            // Same guard and animation as showAsDropDown(View), with offsets passed through.
            mPopup.showAsDropDown(parent, xOff, yOff);

            animIn();
        }
    }

    /**
     * 下弹显示
     *
     * @param parent
     * @param xOff
     * @param yOff
     * @param gravity
     */
    @Override
    public void showAsDropDown(View parent, int xOff, int yOff, int gravity) {
        if (mPopup != null && !mPopup.isShowing()) {
            // Same guard and animation as the other show methods, with gravity passed through.
            mPopup.showAsDropDown(parent, xOff, yOff, gravity);

            animIn();
        }

    }

    /**
     * 显示在具体的位置
     *
     * @param parent
     * @param gravity
     * @param x
     * @param y
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopup != null && !mPopup.isShowing()) {
            // Same guard and animation as the drop-down variants, placed at an absolute position.
            mPopup.showAtLocation(parent, gravity, x, y);

            animIn();
        }

    }


    /**
     * 查询条件点击监听
     */
    public interface IOnMapFilterListener {
        /**
         * 点击一级筛选
         *
         * @param list 所有查询code
         */
        void onFirstLevelClick(List<MapFilterFirstNoteXML> list);

        /**
         * Called by loadConfig whenever at least one level was parsed, before selection is
         * checked, so initPopup can still report an error after this.
         */
        void onLoadConfigSuccess(MapFilterXML data);

        /**
         * 配置读取错误
         */
        void onLoadConfigError();

        /**
         * 点击二级（左列）筛选
         *
         * @param idx 选中项id
         */
        void onSecondLevelClick(String idx, List<MapFilterSecondSubNoteXML> list);

        /**
         * 点击二级（右列）筛选
         *
         * @param list 所有查询code
         */
        void onSecondLevelItemClick(List<MapFilterSecondSubNoteXML> list);
    }
}
