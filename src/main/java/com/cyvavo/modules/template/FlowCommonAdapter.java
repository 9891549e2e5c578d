package com.cyvavo.modules.template;

import com.cyvavo.R;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;

/**
 * The asset strip's list when a page brings no adapter of its own.
 */
public class FlowCommonAdapter extends CommonAdapter {
    public FlowCommonAdapter() {
        super(R.layout.item_jr_flower_bubble);
    }
}
