package com.dranetro.cutsame.fragment.interf;

/**
 * What the cut-same player tells its screen when a caption on the picture is tapped.
 */
public interface CaptionOperationListener {
    void onCaptionClicked(int captionIndex);
}
