/*
 * Stores local drafts as plain files, one folder per project id. Gson writes the DraftData, with
 * the timeline's own JSON inside it, to draft.json, and a given cover bitmap goes beside it as a
 * PNG. saveDraft and updateDraft both end in write, which stamps folder, duration, modify time and
 * cover onto the DraftData and the timeline before serialising them. read is the lookup the other
 * operations start from, so a draft is found only when its draft.json is a file. All work runs on
 * the calling thread, and listeners are called before the method returns.
 */
package com.veltatix.draft;

import android.graphics.Bitmap;

import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.draft.data.DraftData;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.local.LTimelineData;
import com.veltatix.engine.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Local drafts: each in its own folder (named by its project id) under the editor's Draft folder,
 * holding draft.json (the DraftData with the timeline JSON) and, when given, cover.png.
 */
public class DraftManager {
    private static final String DRAFT = "Draft";
    private static final String INFO = "draft.json";
    private static final String COVER = "cover.png";
    /**
     * Only its path is built here, by getCoverConfigPath; deleteDraft removes the file along with
     * the folder.
     */
    private static final String COVER_CONFIG = "coverConfig.json";
    private static DraftManager instance;
    /**
     * Only stored and returned here.
     */
    private String currentDraftDir;

    public interface DraftDataListener {
        void onDraftSuccess(DraftData draftData);

        void onDraftError();
    }

    public interface DraftCopyListener {
        void onDraftCopied(DraftData copy);
    }

    public static synchronized DraftManager getInstance() {
        if (instance == null) {
            instance = new DraftManager();
        }
        return instance;
    }

    /** Where the cover editor keeps its settings for the draft in that folder. */
    public static String getCoverConfigPath(String dirPath) {
        return dirPath == null ? null : dirPath + File.separator + COVER_CONFIG;
    }

    public void setCurrentDraftDir(String dir) {
        currentDraftDir = dir;
    }

    public String getCurrentDraftDir() {
        return currentDraftDir;
    }

    private static File draftDir(String projectId) {
        return new File(PathUtils.getFolderDirPath(DRAFT), projectId);
    }

    /**
     * Saves the timeline as a new draft of draftType (over its draft, whose cover it keeps, when there is
     * one); a timeline without a project gets one.
     */
    public DraftData saveDraft(MeicamTimeline timeline, long duration, Bitmap cover, String draftType) {
        if (timeline == null) {
            return null;
        }
        // The id names the draft folder; setting it on the timeline lets later updateDraft calls
        // find the same folder.
        if (timeline.getProjectId() == null || timeline.getProjectId().isEmpty()) {
            timeline.setProjectId(UUID.randomUUID().toString().toUpperCase());
        }
        // One timestamp serves as fileName, createAt and modify time, so these three agree for a
        // save.
        long now = System.currentTimeMillis();
        DraftData draft = new DraftData();
        draft.setProjectId(timeline.getProjectId());
        draft.setDraftType(draftType);
        draft.setFileName(String.valueOf(now));
        draft.setCreateAt(now);
        // Only the cover path is taken from an earlier record; the rest, name and type included,
        // is built afresh by this save.
        DraftData saved = read(timeline.getProjectId());
        if (saved != null) {
            // Saved over an existing draft: its cover stays unless a new one is given.
            draft.setCoverPath(saved.getCoverPath());
        }
        return write(draft, timeline, duration, cover, now);
    }

    public DraftData saveDraft(MeicamTimeline timeline, long duration, Bitmap cover) {
        return saveDraft(timeline, duration, cover, null);
    }

    /**
     * Writes the timeline over its draft (made when there is none); updateTime false keeps the last
     * change time.
     */
    public DraftData updateDraft(MeicamTimeline timeline, long duration, Bitmap cover, boolean updateTime) {
        if (timeline == null) {
            return null;
        }
        DraftData draft = read(timeline.getProjectId());
        if (draft == null) {
            return saveDraft(timeline, duration, cover);
        }
        // updateTime false with a stored time of 1000 keeps 1000; updateTime true, or no stored
        // time, takes the current time.
        Long last = draft.getLastModifyTimeLong();
        return write(draft, timeline, duration, cover, updateTime || last == null ? System.currentTimeMillis() : last);
    }

    private DraftData write(DraftData draft, MeicamTimeline timeline, long duration, Bitmap cover, long modifyTime) {
        File dir = draftDir(draft.getProjectId());
        FileUtils.createOrExistsDir(dir.getAbsolutePath());
        // Folder and cover go onto the timeline before parseToLocalData below, so the timeline is
        // serialised after it has them.
        timeline.setDraftDir(dir.getAbsolutePath());
        draft.setDirPath(dir.getAbsolutePath());
        // The timeline's length in microseconds, kept as the draft card shows it ("mm:ss").
        draft.setDuration(FormatUtils.microsecond2Time(duration));
        draft.setLastModifyTimeLong(modifyTime);
        if (cover != null) {
            File coverFile = new File(dir, COVER);
            // A failed write is only logged: the draft is still saved, keeping any earlier cover
            // path.
            try (OutputStream out = new FileOutputStream(coverFile)) {
                cover.compress(Bitmap.CompressFormat.PNG, 100, out);
                draft.setCoverPath(coverFile.getAbsolutePath());
                timeline.setCoverImagePath(coverFile.getAbsolutePath());
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        draft.setJsonData(timeline.parseToLocalData().toJson());
        // The size is JSON characters plus cover bytes, as text: 5000 characters and a 120000-byte
        // cover give "125000". A cover path whose file is gone adds 0, as File.length does.
        draft.setFileSize(String.valueOf(draft.getJsonData().length()
                + (draft.getCoverPath() == null ? 0 : new File(draft.getCoverPath()).length())));
        // On failure null is returned, though the folder and any cover are already on disk.
        if (!FileIOUtils.writeFileFromString(new File(dir, INFO).getAbsolutePath(), GsonUtils.toJson(draft))) {
            LogUtils.e("draft not written: " + dir);
            return null;
        }
        return draft;
    }

    private DraftData read(String projectId) {
        if (projectId == null || projectId.isEmpty()) {
            return null;
        }
        File info = new File(draftDir(projectId), INFO);
        if (!info.isFile()) {
            return null;
        }
        // The file is read as UTF-8 and parsed by Gson straight into DraftData.
        return GsonUtils.fromJson(FileIOUtils.readFile2String(info.getAbsolutePath(), "utf-8"), DraftData.class);
    }

    public void getDraftDataByProjectId(String projectId, DraftDataListener listener) {
        DraftData draft = read(projectId);
        if (listener == null) {
            return;
        }
        if (draft != null) {
            listener.onDraftSuccess(draft);
        } else {
            listener.onDraftError();
        }
    }

    public void renameDraft(DraftData draft, String name, long lastModifyTime) {
        // Needs draft.json on disk, then writes the caller's object over it. Every field the
        // caller holds replaces the saved one, not only the name and time.
        if (draft == null || read(draft.getProjectId()) == null) {
            return;
        }
        draft.setName(name);
        draft.setLastModifyTimeLong(lastModifyTime);
        FileIOUtils.writeFileFromString(new File(draftDir(draft.getProjectId()), INFO).getAbsolutePath(), GsonUtils.toJson(draft));
    }

    public void deleteDraft(DraftData draft) {
        if (draft != null && draft.getProjectId() != null && !draft.getProjectId().isEmpty()) {
            // Removes the whole folder: draft.json, the cover and the cover settings.
            FileUtils.delete(draftDir(draft.getProjectId()).getAbsolutePath());
        }
    }

    /** Copies the draft folder under a new project id and reports the copy. */
    public void copyDraft(DraftData draft, DraftCopyListener listener) {
        // Copies what is on disk, not the passed object.
        DraftData source = draft == null ? null : read(draft.getProjectId());
        if (source == null) {
            return;
        }
        String projectId = UUID.randomUUID().toString().toUpperCase();
        File dir = draftDir(projectId);
        FileUtils.createOrExistsDir(dir.getAbsolutePath());
        long now = System.currentTimeMillis();
        // A Gson round trip gives an independent copy, so changing it leaves source as it was
        // read.
        DraftData copy = GsonUtils.fromJson(GsonUtils.toJson(source), DraftData.class);
        copy.setProjectId(projectId);
        copy.setDirPath(dir.getAbsolutePath());
        copy.setFileName(String.valueOf(now));
        copy.setCreateAt(now);
        copy.setLastModifyTimeLong(now);
        // Without a cover, or when copying fails, coverPath still names the source's cover file.
        if (source.getCoverPath() != null && PathUtils.copyFile(source.getCoverPath(), new File(dir, COVER).getAbsolutePath())) {
            copy.setCoverPath(new File(dir, COVER).getAbsolutePath());
        }
        // The id inside the timeline JSON is rewritten so the copy reopens under its own project.
        // JSON that does not parse is kept with the old id.
        LTimelineData timeline = LTimelineData.fromJson(source.getJsonData());
        if (timeline != null) {
            timeline.setProjectId(projectId);
            copy.setJsonData(timeline.toJson());
        }
        FileIOUtils.writeFileFromString(new File(dir, INFO).getAbsolutePath(), GsonUtils.toJson(copy));
        // Called whatever writeFileFromString returned.
        if (listener != null) {
            listener.onDraftCopied(copy);
        }
    }
}
