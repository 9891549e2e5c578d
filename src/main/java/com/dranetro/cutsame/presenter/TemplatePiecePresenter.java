/*
 * Prepares editor timelines for making a video from a template, using the shared EditorEngine.
 * initData reads the media list from the Intent and, when the list is non-empty, makes a timeline
 * from it the current one. resetTimeline switches to a timeline cached in the engine under a given
 * name, or builds a new one from the same media list and caches it.
 */
package com.dranetro.cutsame.presenter;

import android.content.Intent;

import com.dranetro.cutsame.fragment.iview.CutSameEditorView;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.model.Presenter;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模板剪同款使用的presenter
 */
public class TemplatePiecePresenter extends Presenter<CutSameEditorView> {
    /**
     * Set in initData from the Intent; stays null when the Intent is null or has no list under the
     * key.
     */
    private ArrayList<MediaData> mediaDataList = null;
    /**
     * 是否可以创建新的timeline
     */
    public boolean canCreateTimeline = false;

    /**
     * 初始化数据
     */
    public void initData(Intent intent) {
        if (intent != null) {
            mediaDataList = intent.getParcelableArrayListExtra("bundle.data");
        }
        // A null or empty list leaves the engine's current timeline unchanged.
        if (mediaDataList != null && mediaDataList.size() != 0) {
            getEngine().setCurrentTimeline(getEngine().createTimeline(mediaDataList));
        }
    }

    /**
     * 重新设置时间线
     */
    public boolean resetTimeline(String assembleName) {
        // Returns false when a non-null cached timeline is reused and true when a new one is
        // built.
        HashMap<String, MeicamTimeline > map = getEngine().getTimelineMap();
        //暂存的timeline内有对应的时间线
        if(map.containsKey(assembleName) && map.get(assembleName) != null){
            getEngine().setCurrentTimeline(map.get(assembleName));
            return false;
        }else {
            //暂存的timeline内没有对应的时间线
            getEngine().setCurrentTimeline(getEngine().createTimeline(mediaDataList));
            // Caches what getTimeline returns right after setting the new timeline, under the
            // given name, so the next call with that name reuses it.
            getEngine().putTimeline(assembleName, getEngine().getTimeline());
            return true;
        }
    }


    public ArrayList<MediaData> getMediaList() {
        return mediaDataList;
    }

    /**
     * @return 编辑engine对象
     */
    public EditorEngine getEngine() {
        return EditorEngine.getInstance();
    }

    /**
     * Delegates to the shared engine rather than holding its own timeline.
     */
    public MeicamTimeline getTimeline() {
        return getEngine().getTimeline();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
