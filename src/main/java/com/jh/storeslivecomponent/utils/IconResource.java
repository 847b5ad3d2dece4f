/*
 * Maps filter icon names and store filter selections to drawable resource ids for filter lists and
 * map markers. The public methods take a MapFilterXML and find the active filter: the first level
 * matches a store attribute code, and the second level matches an industry code or falls back to
 * the status code. Private helpers then turn an image name and a status code into a marker
 * drawable. Name comparisons ignore case, and unmatched cases end in icon_marker_default.
 */
package com.jh.storeslivecomponent.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.storeslivecomponent.xml.MapFilterFirstNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondSubNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondSubXML;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.jinher.commonlib.R;

public class IconResource {


    public static Uri getFilterIconResourceUri(String iconName) {
        int resId = getFilterIconResource(iconName);
        if (resId == -1) {
            return null;
        }
        return Uri.parse("res://" + AppSystem.getInstance().getPackageName() + "/" + resId);
    }

    /**
     * 根据筛选图片的名称获取对应的手机内图片
     *
     * @param iconName 图片名称
     * @return 图片资源id，无对应图片时为-1
     */
    private static int getFilterIconResource(String iconName) {
        // -1 marks no match; a null or empty name skips every comparison and returns it.
        int resId = -1;
        if (!TextUtils.isEmpty(iconName)) {
            if (iconName.equalsIgnoreCase("storetype_canyan")) {
                resId = R.drawable.storetype_canyan;
            } else if (iconName.equalsIgnoreCase("storetype_lvyou")) {
                resId = R.drawable.storetype_lvyou;
            } else if (iconName.equalsIgnoreCase("storetype_shuiguo")) {
                resId = R.drawable.storetype_shuiguo;
            } else if (iconName.equalsIgnoreCase("storetype_lvyecai")) {
                resId = R.drawable.storetype_lvyecai;
            } else if (iconName.equalsIgnoreCase("storetype_junlei")) {
                resId = R.drawable.storetype_junlei;
            } else if (iconName.equalsIgnoreCase("storetype_qinrou")) {
                resId = R.drawable.storetype_qinrou;
            } else if (iconName.equalsIgnoreCase("storetype_shuichan")) {
                resId = R.drawable.storetype_shuichan;
            } else if (iconName.equalsIgnoreCase("storetype_haixian")) {
                resId = R.drawable.storetype_haixian;
            } else if (iconName.equalsIgnoreCase("storetype_shushi")) {
                resId = R.drawable.storetype_shushi;
            } else if (iconName.equalsIgnoreCase("storetype_shanmai")) {
                resId = R.drawable.storetype_shanmai;
            } else if (iconName.equalsIgnoreCase("storetype_gongyuan")) {
                resId = R.drawable.storetype_gongyuan;
            } else if (iconName.equalsIgnoreCase("storetype_daoguan")) {
                resId = R.drawable.storetype_daoguan;
            } else if (iconName.equalsIgnoreCase("storetype_liangyou")) {
                resId = R.drawable.storetype_liangyou;
            } else if (iconName.equalsIgnoreCase("businesstype")) {
                resId = R.drawable.businesstype;
            } else if (iconName.equalsIgnoreCase("onlinestatus")) {
                resId = R.drawable.onlinestatus;
            } else if (iconName.equalsIgnoreCase("btype_yljgst")) {
                resId = R.drawable.btype_yljgst;
            } else if (iconName.equalsIgnoreCase("btype_zgst")) {
                resId = R.drawable.btype_zgst;
            } else if (iconName.equalsIgnoreCase("btype_qtcy")) {
                resId = R.drawable.btype_qtcy;
            } else if (iconName.equalsIgnoreCase("btype_ptct")) {
                resId = R.drawable.btype_ptct;
            } else if (iconName.equalsIgnoreCase("btype_jqycpsdw")) {
                resId = R.drawable.btype_jqycpsdw;
            } else if (iconName.equalsIgnoreCase("btype_qtst")) {
                resId = R.drawable.btype_qtst;
            } else if (iconName.equalsIgnoreCase("btype_gdst")) {
                resId = R.drawable.btype_gdst;
            } else if (iconName.equalsIgnoreCase("btype_xxst")) {
                resId = R.drawable.btype_xxst;
            } else if (iconName.equalsIgnoreCase("btype_zycf")) {
                resId = R.drawable.btype_zycf;
            } else if (iconName.equalsIgnoreCase("ostatus_on")) {
                resId = R.drawable.ostatus_on;
            } else if (iconName.equalsIgnoreCase("ostatus_off")) {
                resId = R.drawable.ostatus_off;
            } else if (iconName.equalsIgnoreCase("ostatus_null")) {
                resId = R.drawable.ostatus_null;
            } else if (iconName.equalsIgnoreCase("ostatus_init")) {
                resId = R.drawable.ostatus_init;
            }
        }
        return resId;
    }

    /**
     * 本地搜索返回结果地图上的marker图标
     *
     * @param mMapFilterXML 筛选条件实体
     * @param storeattrcode 门店属性
     * @param status        开闭店状态
     * @return 地图上marker图标
     */
    public static int getMapIconResourceForSearchResult(MapFilterXML mMapFilterXML,
                                                        String storeattrcode, int status) {
        // && binds tighter than ||, so this reads filter == null || (first == null && second ==
        // null), giving the default marker only when neither level exists.
        if (mMapFilterXML == null
                || mMapFilterXML.getmFirstXML() == null
                && mMapFilterXML.getmSecondXML() == null) {
            return R.drawable.icon_marker_default;
        }

        // 按照门店百家归类筛选
        if (mMapFilterXML.getmFirstXML() != null && mMapFilterXML.getmFirstXML().isSelected()) {
            for (MapFilterFirstNoteXML note : mMapFilterXML.getmFirstXML().getNotes()) {
                // Unlike getMapIconResource, notes whose isIshow is false are skipped here.
                if (note.isIshow()
                        && note.getCode().equals(storeattrcode)) {
                    return getMapIconResourceDetailForFirst(note.getImageurl(), status);
                }
            }
            return R.drawable.icon_marker_default;
        }

        // 按照开闭店状态
        return getMapIconResourceDetailForStatus(status);
    }


    /**
     * 用idnClass 和 筛选条件
     * <p/>
     * 根据筛选种类的不同，分别返回对应的地图上的marker图标种类
     *
     * @param mMapFilterXML 筛选条件实体
     * @param storeAttrCode 门店属性
     * @param idnClass      行业code
     * @param status        开闭店
     * @return 地图上marker图标
     */
    public static int getMapIconResource(MapFilterXML mMapFilterXML, String storeAttrCode, String idnClass, int status) {

        // Same grouping as above: the default marker is returned only when the filter is null or
        // both levels are null.
        if (mMapFilterXML == null
                || mMapFilterXML.getmFirstXML() == null
                && mMapFilterXML.getmSecondXML() == null) {
            return R.drawable.icon_marker_default;

        }

        // 按照门店百家归类筛选
        if (mMapFilterXML.getmFirstXML() != null && mMapFilterXML.getmFirstXML().isSelected()) {
            for (MapFilterFirstNoteXML note : mMapFilterXML.getmFirstXML().getNotes()) {
                // There is no isIshow check here, so hidden notes can still supply the marker.
                if (note.getCode().equals(storeAttrCode)) {
                    return getMapIconResourceDetailForFirst(note.getImageurl(), status);
                }
            }

            return R.drawable.icon_marker_default;

        }

        // Reached only when the first filter is absent or unselected.
        if (mMapFilterXML.getmSecondXML() != null && mMapFilterXML.getmSecondXML().isSelected()) {

            // Subs are checked in order and the first selected one decides, except that an
            // unmatched businesstype sub passes on to the next selected sub. For example, with
            // businesstype selected but no code equal to idnClass, followed by a selected sub with
            // another id, the status icon is returned.
            for (MapFilterSecondSubXML sub : mMapFilterXML.getmSecondXML().getSubs()) {
                if (sub.isSelected()) {
                    // 按照门店类别筛选
                    if (sub.getId().equals("businesstype")) {
                        for (MapFilterSecondSubNoteXML note : sub.getNotes()) {
                            // equalsIgnoreCase returns false for a null idnClass, so a store
                            // without an industry code never matches here.
                            if (note.getCode().equalsIgnoreCase(idnClass)) {
                                return getMapIconResourceDetailForBusinessType(note.getImageurl(), status);
                            }
                        }

                        // 未匹配到类别时继续查看后续筛选项
                        continue;
                    }

                    // 按照开闭店状态
                    return getMapIconResourceDetailForStatus(status);
                }
            }

            // The second filter is selected but no sub produced an icon, for example when none is
            // selected or only an unmatched businesstype is.
            return R.drawable.icon_marker_default;

        }

        // 默认
        return R.drawable.icon_marker_default;
    }

    /**
     * 根据门店百家的筛选 地图上的marker图标
     *
     * @param name   图片名称
     * @param status 开闭店状态
     * @return 地图上marker图标
     */
    private static int getMapIconResourceDetailForFirst(String name, int status) {
        // Status is consulted only for storetype_canyan; every other name maps to a single icon.
        if (TextUtils.isEmpty(name)) {
            return R.drawable.icon_marker_default;
        }
        if (name.equalsIgnoreCase("storetype_canyan")) {
            // Status 1 or 2 gives the on variant and 3 or 4 the off variant; 5 and any other value
            // both give the init variant.
            if (status == 1 || status == 2) {
                return R.drawable.storetype_canyan_normal_on;
            } else if (status == 3 || status == 4) {
                return R.drawable.storetype_canyan_normal_off;
            } else if (status == 5) {
                return R.drawable.storetype_canyan_normal_init;
            }
            return R.drawable.storetype_canyan_normal_init;
        } else if (name.equalsIgnoreCase("storetype_lvyou")) {
            return R.drawable.storetype_lvyou_normal;
        } else if (name.equalsIgnoreCase("storetype_shuiguo")) {
            return R.drawable.storetype_shuiguo_normal;
        } else if (name.equalsIgnoreCase("storetype_lvyecai")) {
            return R.drawable.storetype_lvyecai_normal;
        } else if (name.equalsIgnoreCase("storetype_junlei")) {
            return R.drawable.storetype_junlei_normal;
        } else if (name.equalsIgnoreCase("storetype_qinrou")) {
            return R.drawable.storetype_qinrou_normal;
        } else if (name.equalsIgnoreCase("storetype_shuichan")) {
            return R.drawable.storetype_shuichan_normal;
        } else if (name.equalsIgnoreCase("storetype_haixian")) {
            return R.drawable.storetype_haixian_normal;
        } else if (name.equalsIgnoreCase("storetype_shushi")) {
            return R.drawable.storetype_shushi_normal;
        } else if (name.equalsIgnoreCase("storetype_shanmai")) {
            return R.drawable.storetype_shanmai_normal;
        } else if (name.equalsIgnoreCase("storetype_gongyuan")) {
            return R.drawable.storetype_gongyuan_normal;
        } else if (name.equalsIgnoreCase("storetype_daoguan")) {
            return R.drawable.storetype_daoguan_normal;
        } else if (name.equalsIgnoreCase("storetype_liangyou")) {
            return R.drawable.storetype_liangyou_normal;
        }

        // Names from the filter list such as businesstype or the ostatus_ ones have no marker here
        // and fall to the default.
        return R.drawable.icon_marker_default;
    }

    /**
     * 根据门店类别的筛选 地图上的marker图标
     *
     * @param name   图片名称
     * @param status 开闭店状态
     * @return 地图上marker图标
     */
    private static int getMapIconResourceDetailForBusinessType(String name, int status) {
        if (TextUtils.isEmpty(name)) {
            return R.drawable.icon_marker_default;
        }
        // Status 5 wins over the name. A btype_zgst store with status 5 gets ostatus_init_normal,
        // while with status 1 it gets btype_zgst_normal.
        if (status == 5) {
            return R.drawable.ostatus_init_normal;
        } else if (name.equalsIgnoreCase("btype_yljgst")) {
            return R.drawable.btype_yljgst_normal;
        } else if (name.equalsIgnoreCase("btype_zgst")) {
            return R.drawable.btype_zgst_normal;
        } else if (name.equalsIgnoreCase("btype_qtcy")) {
            return R.drawable.btype_qtcy_normal;
        } else if (name.equalsIgnoreCase("btype_ptct")) {
            return R.drawable.btype_ptct_normal;
        } else if (name.equalsIgnoreCase("btype_jqycpsdw")) {
            return R.drawable.btype_jqycpsdw_normal;
        } else if (name.equalsIgnoreCase("btype_qtst")) {
            return R.drawable.btype_qtst_normal;
        } else if (name.equalsIgnoreCase("btype_gdst")) {
            return R.drawable.btype_gdst_normal;
        } else if (name.equalsIgnoreCase("btype_xxst")) {
            return R.drawable.btype_xxst_normal;
        } else if (name.equalsIgnoreCase("btype_zycf")) {
            return R.drawable.btype_zycf_normal;
        }
        // Unknown names fall to the default, but only when status is not 5.
        return R.drawable.icon_marker_default;
    }

    /**
     * 根据查询开闭店状态筛选的 地图上的marker图标
     *
     * @param status 开闭店状态
     * @return 地图上marker图标
     */
    private static int getMapIconResourceDetailForStatus(int status) {
        // Example: status 2 gives ostatus_on_normal, 4 gives ostatus_off_normal, and 0 or 5 give
        // ostatus_init_normal.
        if (status == 1 || status == 2) {
            return R.drawable.ostatus_on_normal;
        } else if (status == 3 || status == 4) {
            return R.drawable.ostatus_off_normal;
        } else if (status == 5) {
            return R.drawable.ostatus_init_normal;
        }
        return R.drawable.ostatus_init_normal;
    }
}
