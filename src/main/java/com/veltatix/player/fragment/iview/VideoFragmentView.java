package com.veltatix.player.fragment.iview;

import com.veltatix.base.model.IBaseView;
import com.veltatix.player.view.bean.OperationBoxInfo;
import com.veltatix.player.view.bean.PipTransformInfo;

/**
 * The player fragment as its presenter sees it: the boxes drawn over the picture and the centre lines.
 */
public interface VideoFragmentView extends IBaseView {

    void onOperationBoxUpdate(OperationBoxInfo operationBoxInfo);

    void onOperationBoxUpdate(boolean isShow);

    void onPipOperationBoxUpdate(PipTransformInfo operationBoxInfo);

    void onCenterLineVisible(boolean visibleHorizontal, boolean visibleVertical);
}
