package com.dranetro.cutsame.fragment.iview;

import com.veltatix.base.model.IBaseView;

/**
 * A screen of the cut-same editor that shows the current timeline.
 */
public interface CutSameEditorView extends IBaseView {
    void finish();

    void reConnectTimelineWithLiveWindow();
}
