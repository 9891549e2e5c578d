/*
 * Fills one shared bottom panel with tabs, one CaptureEffectFragment per entry of an asset tab
 * list, for either effects or props. It also passes the panel's hide event on to the caller's
 * listener as onDismiss. Both show methods take the same path: fetch the tab list for their asset
 * type, build matching arrays of titles and fragments, set a new state listener, then show the
 * panel. hide and isShow just call through to the same view.
 */
package com.veltatix.capturemodule.presenter;

import androidx.fragment.app.Fragment;

import com.veltatix.base.utils.CommonUtils;
import com.veltatix.business.assets.AssetUtils;
import com.veltatix.business.assets.view.MYMultiBottomView;
import com.veltatix.capturemodule.view.fragment.CaptureEffectFragment;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.asset.bean.TabParam;

import java.util.ArrayList;
import java.util.List;

public class MultiBottomHelper {

    /**
     * The single panel reused by both show methods; each show call replaces its state listener, so
     * only the listener given to the latest call is told of onHide.
     */
    private MYMultiBottomView mBottomView;

    public MultiBottomHelper(MYMultiBottomView bottomView) {
        mBottomView = bottomView;
    }

    public void showEffectView(final String tabType, final CaptureEffectFragment.OnStateChangedListener listener) {
        //特效
        List<TabParam> captureTabList = AssetUtils.getCaptureTabList(mBottomView.getContext(), AssetsConstants.AssetsTypeData.EFFECT_DREAM.type);
        // With an empty or absent tab list nothing is shown, and the panel keeps its earlier
        // listener and contents.
        if (!CommonUtils.isEmpty(captureTabList)) {
            List<Fragment> fragmentList = new ArrayList<>();
            String[] typeTitleNames = new String[captureTabList.size()];
            // Titles and fragments are filled at the same index, so title i belongs to fragment i;
            // e.g. three tabs give a three-element title array and three fragments.
            for (int i = 0; i < captureTabList.size(); i++) {
                TabParam tabParam = captureTabList.get(i);
                typeTitleNames[i] = tabParam.tabName;
                // Only param differs between tabs; every fragment gets the same tabType and
                // listener.
                CaptureEffectFragment fragment = CaptureEffectFragment.create(tabParam.param, tabType, listener);
                fragmentList.add(fragment);
            }
            mBottomView.setOnViewStateListener(new MYMultiBottomView.OnViewStateListener() {
                @Override
                public void onShow() { }

                @Override
                public void onHide() {
                    // The panel's hide is turned into the caller's dismissal callback.
                    listener.onDismiss();
                }
            });
            // Opens on tab index 0; the other arguments match showPropView except for 7 here
            // versus 8 there.
            mBottomView.showNoConfirm(typeTitleNames, fragmentList, 0, 7, true);
        }
    }

    public void showPropView(final String tabType, final CaptureEffectFragment.OnStateChangedListener listener) {
        //道具
        List<TabParam> propTabList = AssetUtils.getCaptureTabList(mBottomView.getContext(), AssetsConstants.AssetsTypeData.PROP.type);
        // Same flow as showEffectView, but the tab list is fetched for the PROP asset type.
        if (!CommonUtils.isEmpty(propTabList)) {
            List<Fragment> fragmentList = new ArrayList<>();
            String[] typeTitleNames = new String[propTabList.size()];
            for (int i = 0; i < propTabList.size(); i++) {
                TabParam tabParam = propTabList.get(i);
                typeTitleNames[i] = tabParam.tabName;
                CaptureEffectFragment fragment = CaptureEffectFragment.create(tabParam.param, tabType, listener);
                fragmentList.add(fragment);
            }
            mBottomView.setOnViewStateListener(new MYMultiBottomView.OnViewStateListener() {
                @Override
                public void onShow() { }

                @Override
                public void onHide() {
                    listener.onDismiss();
                }
            });
            mBottomView.showNoConfirm(typeTitleNames, fragmentList, 0, 8, true);
        }
    }

    public void hide() {
        mBottomView.hide();
    }

    public boolean isShow() {
        return mBottomView.isShow();
    }

}
