/*
 * Presenter for the theme menu: it fills the menu with two built-in entries followed by locally
 * stored type-1 assets, selects the entry matching the current timeline's theme, and forwards
 * clicks and confirmation as message events. While attached it watches for newly added assets,
 * updating a matching entry in place or handing a new one to the view. attachView registers the
 * observer and detach removes it, so the two calls must be paired.
 */
package com.veltatix.myvideo.view.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.IAssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.observer.AssetObserver;
import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.engine.bean.MeicamTheme;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.event.MessageEvent;
import com.veltatix.myvideo.view.MYThemeMenu;

import java.util.ArrayList;
import java.util.List;

public class ThemePresenter extends BaseConfirmPresenter<MYThemeMenu> {
    private AssetObserver mAssetObserver;

    @Override
    public void attachView(MYThemeMenu view) {
        super.attachView(view);
        mAssetObserver = new AssetObserver() {
            @Override
            public void onAssetAdd(IBaseInfo baseInfo) {
                // Only type-1 assets are handled; getData builds its list entries with the same
                // type code.
                if (baseInfo.getType() == 1) {
                    List<IBaseInfo> dataList = getView().getAdapter().getData();
                    boolean add = true;
                    for (int i = 0; i < dataList.size(); i++) {
                        IBaseInfo oldInfo = dataList.get(i);
                        // Entries are matched by package id; the first match is updated in place
                        // and ends the search, so a known asset is not passed to the view again.
                        if (baseInfo.getPackageId().equals(oldInfo.getPackageId())) {
                            oldInfo.update(baseInfo);
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        getView().onDataChanged(baseInfo);
                    }
                }
            }
        };
        AssetsManager.get().registerAssetObserver(mAssetObserver);
    }

    @Override
    public void detach() {
        super.detach();
        AssetsManager.get().unregisterAssetObserver(mAssetObserver);

    }

    @Override
    public void reset(List<IBaseInfo> dataList) {

    }

    @Override
    public boolean updateData(int position, boolean isFromUser) {
        return true;
    }

    @Override
    public void onItemClicked(IBaseInfo data, boolean add) {
        // Sends the clicked entry with event code 1023; the add flag is not used.
        MessageEvent.sendEvent(data, 1023);
    }

    @Override
    public void applyToAll() {

    }

    @Override
    public void onProgressChanged(float progress, String desc, boolean isChange) {

    }

    @Override
    public void onStopTrackingTouch() {

    }

    @Override
    public void confirm() {
        // Confirmation carries no data, only event code 1024.
        MessageEvent.sendEvent(1024);
    }

    @Override
    public void getData(Context context) {
        List<IBaseInfo> list = new ArrayList<>();
        // Position 0 holds the entry named with the more string and icon.
        IBaseInfo noneInfo = new AssetInfo();
        noneInfo.setName(context.getResources().getString(R.string.more));
        noneInfo.setCoverId(R.drawable.more_icon);
        noneInfo.setType(1);
        noneInfo.setEffectMode(BaseInfo.EFFECT_MODE_BUILTIN);
        list.add(noneInfo);

        // Position 1 holds the entry named with the no string; it is also the default selection.
        IBaseInfo allInfo = new AssetInfo();
        allInfo.setName(context.getResources().getString(R.string.no));
        allInfo.setCoverId(R.drawable.none_icon);
        allInfo.setType(1);
        allInfo.setEffectMode(BaseInfo.EFFECT_MODE_BUILTIN);
        list.add(allInfo);
        AssetsManager.get().getLocalAssetList(1, new IAssetsManager.AssetCallback() {
            @Override
            public void onSuccess(List<AssetInfo> assetInfos) {
                // A null or empty result leaves only the two built-in entries.
                if (null != assetInfos && assetInfos.size() > 0) {
                    list.addAll(assetInfos);
                }
                getView().onDataBack(list, 0);
                getView().updateSelectPosition(getThemeSelection(list));
            }

            @Override
            public void onFailure() {
                // On failure the two built-in entries are still shown, but the selection is not
                // updated.
                getView().onDataBack(list, 0);
            }

        });
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Event 1037 carries the position to select as its int value.
        if (event.getEventType() == 1037) {
            int pos = event.getIntValue();
            getView().updateSelectPosition(pos);
        }
    }

    /**
     * Returns the index in list whose package id equals the current theme's, or 1 when there is no
     * theme, its id is empty, or nothing matches; for example, with [more, no, A, B] and the
     * timeline using B, the loop stops at i = 3.
     */
    private int getThemeSelection(List<IBaseInfo> list) {
        MeicamTheme currentTheme = EditorEngine.getInstance().getCurrentTimeline().getMeicamTheme();
        if (currentTheme == null) {
            return 1;
        }
        String currentThemeId = currentTheme.getThemePackageId();
        if (TextUtils.isEmpty(currentThemeId)) {
            return 1;
        }
        int index = 1;
        for (int i = 0; i < list.size(); i++) {
            String currentId = list.get(i).getPackageId();
            if (currentThemeId.equals(currentId)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
