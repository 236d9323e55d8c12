/*
 * Serializable model of one draft in the cloud draft list, built either from a server project
 * record or from a local draft being uploaded. The two create factories fill different fields. The
 * cloud path sets info and template URLs, duration and the transcoding flag, with state
 * STATE_UPLOADED. The local path copies progress and reuses the project id as the uuid, with state
 * STATE_UPLOADING. Fields neither factory touches, such as the folders, new uuid, size and the
 * selection and update flags, start null or false and are set later through setters or the public
 * fields.
 */
package com.veltatix.user.bean;

import android.text.TextUtils;

import com.veltatix.draft.data.DraftData;

import java.io.Serializable;

public class CloudDraftData implements Serializable {
    /**
     * Values for mState, 1 to 5; mState is public, so it can be written directly as well as
     * through setState.
     */
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_UPLOADED = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_DOWNLOADED = 4;
    public static final int STATE_DELETING = 5;

    public String mCover;
    public String mProjectId;
    public String mInfoUrl;
    /**
     * Stays -1 until set; the cloud factory leaves it at -1, and the local factory copies the
     * draft's progress.
     */
    public int mProgress = -1;
    public String mModifiedTime;
    public String mNewUuid;
    /**
     * Defaults to STATE_UPLOADED, so an instance made with new and no setState reads as uploaded.
     */
    public int mState = STATE_UPLOADED;
    public String mUuid;
    public String mTemplateUrl;
    public String mName;
    public long mDuration;
    public String mDownloadFolder;
    public String mFootageFolder;
    public boolean mIsSelected;
    public boolean mHaveOld;
    public boolean mNeedUpdate;
    public String mSize;
    public boolean mIsTranscoding;

    /**
     * Maps a server project: coverUrl to cover, modifyAt to modified time, multiProjectUrl to
     * template URL and title to name; progress stays -1.
     */
    public static CloudDraftData create(CloudDraftListBean.Project cloud) {
        CloudDraftData draft = new CloudDraftData();
        draft.setCover(cloud.getCoverUrl());
        draft.setProjectId(cloud.getProjectId());
        draft.setInfoUrl(cloud.getInfoUrl());
        draft.setModifiedTime(cloud.getModifyAt());
        draft.setTemplateUrl(cloud.getMultiProjectUrl());
        draft.setState(STATE_UPLOADED);
        draft.setUuid(cloud.getUuid());
        draft.setName(cloud.getTitle());
        // Any non-empty job id marks the draft as transcoding, while null and "" both give false;
        // for example jobId "42" gives true.
        draft.mIsTranscoding = !TextUtils.isEmpty(cloud.getJobId());
        draft.setDuration(cloud.getDuration());
        return draft;
    }

    /**
     * Maps a local draft being uploaded; the info URL, template URL and duration stay unset.
     */
    public static CloudDraftData create(DraftData localDraft) {
        CloudDraftData draft = new CloudDraftData();
        draft.setCover(localDraft.getCoverPath());
        draft.setProjectId(localDraft.getProjectId());
        // Stored as the decimal text of the long, so 1234 becomes "1234", sharing the String field
        // with the server's modifyAt form.
        draft.setModifiedTime(String.valueOf(localDraft.getLastModifyTimeLong()));
        draft.setState(STATE_UPLOADING);
        // The local project id doubles as the uuid, so mUuid and mProjectId hold the same value
        // for drafts built here.
        draft.setUuid(localDraft.getProjectId());
        draft.setName(localDraft.getFileName());
        draft.setProgress(localDraft.getProgress());
        return draft;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }

    public String getInfoUrl() {
        return mInfoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        mInfoUrl = infoUrl;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public String getModifiedTime() {
        return mModifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        mModifiedTime = modifiedTime;
    }

    public String getNewUuid() {
        return mNewUuid;
    }

    public void setNewUuid(String newUuid) {
        mNewUuid = newUuid;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public String getTemplateUrl() {
        return mTemplateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        mTemplateUrl = templateUrl;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public String getDownloadFolder() {
        return mDownloadFolder;
    }

    public void setDownloadFolder(String downloadFolder) {
        mDownloadFolder = downloadFolder;
    }

    public String getFootageFolder() {
        return mFootageFolder;
    }

    public void setFootageFolder(String footageFolder) {
        mFootageFolder = footageFolder;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public boolean isHaveOld() {
        return mHaveOld;
    }

    public void setHaveOld(boolean haveOld) {
        mHaveOld = haveOld;
    }

    public boolean isNeedUpdate() {
        return mNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    /**
     * Has no matching setter; only the cloud factory or direct writes to the public field change
     * it.
     */
    public boolean isTranscoding() {
        return mIsTranscoding;
    }
}
