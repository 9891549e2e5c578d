package com.veltatix.engine.bean.bridges;

import android.text.TextUtils;

import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.engine.bean.Plug;
import com.veltatix.engine.bean.PlugDetail;
import com.veltatix.engine.util.PathUtils;

import java.io.File;

/**
 * The atomic effects (plugs) on the device: each is a folder of the editor's "Plug" folder, named
 * by its effect id (the plug's name), whose info.json holds its parameters (paramList).
 */
public class AtomicFxBridge {
    private static final String INFO = "info.json";

    /**
     * The plug of that effect id, its effect path being its folder; null when no folder describes it.
     */
    public static Plug getPlugByEffectID(String effectID) {
        if (TextUtils.isEmpty(effectID)) {
            return null;
        }
        File dir = new File(PathUtils.getFolderDirPath("Plug"), effectID);
        if (!new File(dir, INFO).isFile()) {
            return null;
        }
        Plug plug = new Plug();
        plug.plugName = effectID;
        plug.effectPath = dir.getAbsolutePath();
        return plug;
    }

    /**
     * The parameters of the plug at that effect path, read afresh on every call; null without them.
     */
    public static PlugDetail getPlugDetail(String effectPath) {
        File info = effectPath == null ? null : new File(effectPath, INFO);
        if (info == null || !info.isFile()) {
            return null;
        }
        return GsonUtils.fromJson(FileIOUtils.readFile2String(info.getAbsolutePath(), "UTF-8"), PlugDetail.class);
    }
}
