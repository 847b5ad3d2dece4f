/*
 * Binds a list of store records to ViewPager pages, building one page view per instantiated
 * position that shows the store image, name, address, distance, an "n of m" position label and an
 * optional grade badge. Callers hand data to setParams, which replaces the adapter's list and
 * triggers a refresh. The pager then calls instantiateItem, which inflates a page, fills a
 * ViewHolder and passes it to setViews. A tap on a page checks the network, then looks up the
 * store type in the MapFilterXML config to choose between a store detail screen, a live detail
 * screen and a shop home screen, each reached through implementations fetched from ImplerControl
 * at click time. setPrimaryItem records the page on screen so getCurrentSelectedView can return
 * it.
 */
package com.jh.storeslivecomponent.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.net.NetStatus;
import com.jh.qgp.shophomeinterface.dto.HomeShopDTO;
import com.jh.qgp.shophomeinterface.interfaces.IGoToHomeShop;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.interfaces.IShowMsg;
import com.jh.storeslivecomponent.utils.GetLocationUtils;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.storeslivecomponent.xml.MapFilterFirstNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 * 
 * @ClassName: StorePagerAdapter
 */
public class StorePagerAdapter extends PagerAdapter {

	/**
	 * Holds the child views of one inflated page, found once in initViewHolder and kept as the
	 * page view's tag.
	 */
	public class ViewHolder {
		private SimpleDraweeView store_viewpager_item_image;
		private SimpleDraweeView cover_view_address_bg;
		private SimpleDraweeView cover_view_bg;
		private TextView store_page_of_view;
		private TextView store_viewpager_address;
		private TextView store_viewpager_name;
		private TextView store_viewpager_distance;
		private RelativeLayout store_info_camera_close_ll;
		private RelativeLayout store_viewpager_rl;
		private ImageView store_info_govgrade;
	}

	private Context mContext;
	/**
	 * The adapter keeps its own list and refills it with addAll in setParams, so the caller's list
	 * object is not retained.
	 */
	private List<GetLiveMapListChildResNew> datas = new ArrayList<GetLiveMapListChildResNew>();
	/**
	 * Treated as 1-based: the first page gives an offset of zero in the position label.
	 */
	private int pageNum;
	private int totalCounts;
	/**
	 * Size of the list passed to the latest setParams call; used as the label total when
	 * totalCounts is small.
	 */
	private int totalCountsSingle;
	private View currentSelectedView;
	private GetLocationUtils getLocationUtils;
	private IShowMsg iShowMsg;
	private MapFilterXML mConfig;
	private final String canyin = "1";
	private final String lvyou = "2";
	/**
	 * Created on the constructing thread's Looper, so the delayed placeholder tasks run on that
	 * thread.
	 */
	private Handler handler = new Handler();

	public StorePagerAdapter(Context context, MapFilterXML config) {
		mContext = context;
		mConfig = config;
		getLocationUtils = GetLocationUtils.getInstance(mContext);// 获取工具类
	}

	/**
	 * The datas argument must be non-null, because its size is read before anything else; the call
	 * replaces, rather than appends to, the current entries.
	 */
	public void setParams(List<GetLiveMapListChildResNew> datas, int totalCounts, int pageNum) {
		this.totalCountsSingle = datas.size();
		this.totalCounts = totalCounts;// 总的个数
        this.pageNum = pageNum;// 当前第几页
        this.datas.clear();
        this.datas.addAll(datas);
		notifyDataSetChanged();
	}
	public void setIShowMsg(IShowMsg iShowMsg) {
		this.iShowMsg = iShowMsg;
	}
	
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough
		// here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; the ViewPager supplies layout params when the view is added
		// below.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.store_viewpager_view, null);
		ViewHolder viewHolder = initViewHolder(view);
		// The position must lie within the current list, otherwise get throws.
		setViews(viewHolder, datas.get(position), position);
		((ViewPager) container).addView(view);
		return view;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The pager calls this for the page currently in front; until the first call
		// getCurrentSelectedView returns null.
		currentSelectedView = (View) object;
		super.setPrimaryItem(container, position, object);
	}

	public View getCurrentSelectedView() {
		return currentSelectedView;
	}
	
	private ViewHolder initViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.store_viewpager_item_image = (SimpleDraweeView) view
				.findViewById(R.id.store_viewpager_item_image);	
		viewHolder.cover_view_address_bg = (SimpleDraweeView) view
				.findViewById(R.id.cover_view_address_bg);	
		viewHolder.cover_view_bg = (SimpleDraweeView) view
				.findViewById(R.id.cover_view_bg);	
		viewHolder.store_page_of_view = (TextView) view
				.findViewById(R.id.store_page_of_view);
		viewHolder.store_viewpager_address = (TextView) view
				.findViewById(R.id.store_viewpager_address);
		viewHolder.store_viewpager_name = (TextView) view
				.findViewById(R.id.store_viewpager_name);
		viewHolder.store_viewpager_distance = (TextView) view
				.findViewById(R.id.store_viewpager_distance);
		viewHolder.store_info_camera_close_ll = (RelativeLayout) view
				.findViewById(R.id.store_info_camera_close_ll);	
		viewHolder.store_viewpager_rl = (RelativeLayout) view
				.findViewById(R.id.store_viewpager_rl);	
		viewHolder.store_info_govgrade = (ImageView) view
				.findViewById(R.id.store_info_govgrade);
		
		view.setTag(viewHolder);
		return viewHolder;
	}

	private void setViews(ViewHolder viewHolder,
			final GetLiveMapListChildResNew storeDto, int position) {
		// With no image URL the controller is built with a null URI, so only the hierarchy's
		// placeholder shows.
		Uri uri = null;
		String defPicUrl = storeDto.getStoreImage();
		if (defPicUrl != null) {
			uri = Uri.parse(defPicUrl);
		}
		DraweeController controller = getDraweeController(viewHolder, uri);
		viewHolder.store_viewpager_item_image.setController(controller);		
		
		// Statuses 1 to 5 all hide the camera-closed overlay and show the address background; any
		// other status shows the closed overlay and the cover instead.
		if(storeDto.getEquipmentStatus() == 1 || storeDto.getEquipmentStatus() == 2){
			if(viewHolder.store_viewpager_item_image != null){
				viewHolder.store_info_camera_close_ll.setVisibility(View.GONE);
				viewHolder.cover_view_address_bg.setVisibility(View.VISIBLE);
				viewHolder.cover_view_bg.setVisibility(View.GONE);
			}			
		}else if(storeDto.getEquipmentStatus() == 3 || storeDto.getEquipmentStatus() == 4){			
			if(viewHolder.store_viewpager_item_image != null){
				viewHolder.store_info_camera_close_ll.setVisibility(View.GONE);
				viewHolder.cover_view_address_bg.setVisibility(View.VISIBLE);
				viewHolder.cover_view_bg.setVisibility(View.GONE);
			}
		}else if(storeDto.getEquipmentStatus() == 5){
			if(viewHolder.store_viewpager_item_image != null){
				viewHolder.store_info_camera_close_ll.setVisibility(View.GONE);
				viewHolder.cover_view_address_bg.setVisibility(View.VISIBLE);
				viewHolder.cover_view_bg.setVisibility(View.GONE);
			}
		}else{
			if(viewHolder.store_viewpager_item_image != null){
				viewHolder.store_info_camera_close_ll.setVisibility(View.VISIBLE);
				viewHolder.cover_view_address_bg.setVisibility(View.GONE);
				viewHolder.cover_view_bg.setVisibility(View.VISIBLE);
			}
			
			viewHolder.store_viewpager_rl.setOnClickListener(null);
		}	
		
		// A click handler is attached for every status; which screen it opens depends on the
		// status and the configured jump type.
		viewHolder.store_viewpager_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetStatus.hasNet(mContext)) {
					// 没网络
					iShowMsg.showMessage(mContext.getString(R.string.stores_error_no_network));
					
				} else {
					// Resolved on each click; when no implementation is registered the click does
					// nothing.
					IStartLiveInterface iStartLive = (IStartLiveInterface) ImplerControl.getInstance()
						.getImpl(LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
				if (iStartLive != null) {
					// An empty result, from a missing config or an unmatched store type, falls
					// through to the data-error message.
					String gotoDetail = getConfigGoTo(storeDto.getStoreType());// 直播、店铺、招聘等
                	if (gotoDetail.equals("store")) {
                		int equipmentStatus = storeDto.getEquipmentStatus();
						// Statuses 1 to 4 open the store detail with the last known coordinates
						// passed as strings; status 5 opens the address screen; other statuses do
						// nothing.
						if( equipmentStatus== 1 || equipmentStatus == 2||
							equipmentStatus== 3 ||
							equipmentStatus == 4){
		                    iStartLive.startLiveStoreDetailActivity(
									storeDto.getAppId(),
									storeDto.getStoreId(),
									storeDto.getShopAppId(),
									""+getLocationUtils.getLastLatitude(),
									""+getLocationUtils.getLastLongitude(),
									storeDto.getStoreImage(),
									equipmentStatus);
						}else if (equipmentStatus == 5) {  //商家晒地址
							String appId = storeDto.getShopAppId();
							// Falls back to the general app id when the store has no shop app id.
							if(TextUtils.isEmpty(appId)) appId = storeDto.getAppId();
							iStartLive.startStoreSunShineActivity(mContext, storeDto.getAppId(), storeDto.getStoreId(), appId);
						}
						
                	} else if (gotoDetail.equals("live")) {
                		StartNaviDetailParams params = new StartNaviDetailParams();
                		params.setAppId(storeDto.getAppId());
						params.setStoreId(storeDto.getStoreId());
						params.setCity(storeDto.getCityName());
		                // parseDouble throws on a null or non-numeric coordinate string, which
		                // would end the click handling.
		                params.setLatitude(Double.parseDouble(storeDto.getOrdinateLat()));
		                params.setLiveType(storeDto.getLiveType());
		                params.setLongitude(Double.parseDouble(storeDto.getOrdinateLon()));
		                params.setProvince(storeDto.getProvinceName());
                    	iStartLive.startLiveDetailActivity(mContext, params);
                	} else if (gotoDetail.equals("zph")) {
                		// The shop home implementation is looked up the same way; when it is
                		// absent nothing opens.
                		IGoToHomeShop shopHomeProvider = (IGoToHomeShop) ImplerControl.getInstance()
    							.getImpl(
    									"qgpshophomecomponent",
    									"IGoToHomeShop", null);
    					if (shopHomeProvider != null) {
    						HomeShopDTO shopInfo = new HomeShopDTO();
    						shopInfo.setShopAppid(storeDto.getAppId());
    						shopInfo.setShopName(storeDto.getStoreName());
    						shopHomeProvider.startHomeShopActivity(mContext,
    								shopInfo);
    					}
                	} else {
                		// 数据错误
                		iShowMsg.showMessage(mContext.getString(R.string.stores_data_error));
                	}
				}  
				}

			}
		});
		
		// Global index across pages: for example pageNum 3 and position 4 give 2 × BASECOUNT + 5.
		String posStr = (pageNum-1) * StoresLiveUtils.BASECOUNT + (position+1) + "";
		int countAll = totalCounts;
		// When the overall total is below one page's worth, the label total is the current list
		// size instead.
		if(totalCounts < StoresLiveUtils.BASECOUNT){
			countAll = totalCountsSingle;
		}
		viewHolder.store_page_of_view.setText(posStr + " of " + countAll );
		
		String addressStr = storeDto.getStoreAddress();
		// Keeps a null address from showing up as the text "null" after the label.
		if(TextUtils.isEmpty(addressStr)) addressStr = "";
		viewHolder.store_viewpager_address.setText("地址：" + addressStr);
		
		viewHolder.store_viewpager_distance.setText(storeDto.getRealDistance());
		viewHolder.store_viewpager_name.setText(storeDto.getStoreName());
		
		// A result of 0 means the grade matched none of the known values, so the badge is hidden.
		int resId = getGovGradeImg(storeDto.getGovGrade());
		if(resId == 0){
			viewHolder.store_info_govgrade.setVisibility(View.GONE);
		}else{
			viewHolder.store_info_govgrade.setVisibility(View.VISIBLE);
			viewHolder.store_info_govgrade.setBackgroundResource(resId);
		}
	
	}
	
	
	private DraweeController getDraweeController(final ViewHolder viewHolder, Uri uri) {		
		// Only failures are acted on; the success and intermediate callbacks are left empty.
		ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
			
			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo,
					Animatable anim) {
				
			}

			@Override
			public void onFailure(String id, Throwable throwable) {				
				// 加载失败一秒后改用灰色占位图
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) viewHolder.store_viewpager_item_image
								.getHierarchy();
						hierarchy.setPlaceholderImage(R.color.color_666666);
					}
				}, 1*1000);
				
			}

			@Override
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
				
			}
		};

		DraweeController controller = Fresco
				.newDraweeControllerBuilder()
				.setControllerListener(controllerListener)
				.setUri(uri)
				.setAutoPlayAnimations(true)
				.build();
		return controller;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View contentView = (View) object;
		// Removes the page view; its ViewHolder goes with it, since it is referenced only through
		// the view's tag.
		container.removeView(contentView);
	}
	
	/**
	 * 获取政务等级对应的图片
	 */
	public int getGovGradeImg(String govGrade){
    	// Accepts exactly nine values, a letter A to C and a level 1 to 3 joined by a bar; null or
    	// any other value returns 0.
    	if("A|1".equals(govGrade)){
    		return R.drawable.store_info_a_1;
    	}else if("A|2".equals(govGrade)){
    		return R.drawable.store_info_a_2;
    	}else if("A|3".equals(govGrade)){
    		return R.drawable.store_info_a_3;
    	}else if("B|1".equals(govGrade)){
    		return R.drawable.store_info_b_1;
    	}else if("B|2".equals(govGrade)){
    		return R.drawable.store_info_b_2;
    	}else if("B|3".equals(govGrade)){
    		return R.drawable.store_info_b_3;
    	}else if("C|1".equals(govGrade)){
    		return R.drawable.store_info_c_1;
    	}else if("C|2".equals(govGrade)){
    		return R.drawable.store_info_c_2;
    	}else if("C|3".equals(govGrade)){
    		return R.drawable.store_info_c_3;
    	}
    	
    	return 0;
    }
	/**
	 * 获取配置的跳转方式
	 */
	private String getConfigGoTo(String code) {
		// Scans the first-level notes in order and returns the detail of the first note whose code
		// equals the store type, or an empty string when nothing matches.
		if (mConfig != null && mConfig.getmFirstXML() != null) {
			for (MapFilterFirstNoteXML firstNote : mConfig.getmFirstXML()
					.getNotes()) {
				if (firstNote.getCode().equals(code)) {
					return firstNote.getDetail();
				}
			}
			return "";
		} else {
			return "";
		}
	}

}
