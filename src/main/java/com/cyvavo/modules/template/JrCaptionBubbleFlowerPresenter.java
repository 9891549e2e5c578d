/*
 * Makes the first page of caption bubble/flower assets start with a "none" entry: an AssetInfo of
 * type 31 in package effect mode, with the R.string.no label and the jr_default cover. data must
 * be modifiable, because it is changed in place and returned.
 */
package com.cyvavo.modules.template;

import com.cyvavo.R;
import com.veltatix.base.utils.ResourceUtils;
import com.veltatix.base.utils.StringUtils;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.myvideo.fragment.presenter.CaptionBubbleFlowerPresenter;

import java.util.List;

public class JrCaptionBubbleFlowerPresenter extends CaptionBubbleFlowerPresenter {
    @Override
    protected List<AssetInfo> handleDataInFirstPage(List<AssetInfo> data) {
        // Prepend a "none" entry to the first page
        AssetInfo nothing = new AssetInfo();
        nothing.setType(31);
        nothing.setEffectMode(BaseInfo.EFFECT_MODE_PACKAGE);
        nothing.setName(StringUtils.getString(R.string.no));
        nothing.setCoverPath(ResourceUtils.getMipmapToUri(R.mipmap.jr_default));
        // Because it is marked as downloaded, a click on this entry in JRFlowFragment selects and
        // applies it without starting a download.
        nothing.setHadDownloaded(true);
        data.add(0, nothing);
        return data;
    }
}
