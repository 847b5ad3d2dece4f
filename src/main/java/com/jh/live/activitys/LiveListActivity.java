package com.jh.live.activitys;

import android.os.Bundle;

import com.jh.app.util.BaseActivity;
import com.jh.live.tasks.dtos.results.ResLiveSourcesDto;
import com.jh.live.utils.PageUtils;
import com.jh.live.views.LiveResourcesView;
import com.jinher.commonlib.R;

/**
 * The lives the live component found for a tapped item: of a category, a tab page or a device.
 */
public class LiveListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResLiveSourcesDto sources = null;
        for (String key : new String[]{"ResFenLeiLieBiaoDto", "ResYeQianYeDto", "ResLiveSourcesDto"}) {
            if (sources == null) {
                sources = (ResLiveSourcesDto) getIntent().getSerializableExtra(key);
            }
        }
        LiveResourcesView view = new LiveResourcesView(this);
        view.setLives(sources);
        setContentView(PageUtils.titled(this, getString(R.string.live_list_title), true, view));
    }
}
