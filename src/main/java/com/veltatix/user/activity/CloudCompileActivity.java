/*
 * Screen where the user names a cloud compile job for the current draft and submits it. initData
 * fetches the shared CloudCompileManager singleton, then initView wires the views and copies the
 * draft's file name into both the job-name field and the manager's title. requestData loads the
 * cover and defers parameter setup to the resolution view's queue. Listener objects get this
 * activity as a constructor argument. The compile button either starts the compile directly or
 * asks the user plugin for upload confirmation first. buildSelectionList turns option strings into
 * selectable items for the parameter views.
 */
package com.veltatix.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.view.CustomCompileParamView;
import com.veltatix.draft.data.DraftData;
import com.veltatix.user.R;

import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.view.bean.CompileParamItem;
import com.veltatix.draft.DraftPathManager;
import com.veltatix.draft.db.LocalDraftEntity;
import com.veltatix.libplugin.PluginManager;
import com.veltatix.user.manager.CloudCompileManager;

import java.util.ArrayList;
import java.util.List;

public class CloudCompileActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView coverImage;
    public EditText jobNameEdit;
    public Button compileButton;
    public CustomCompileParamView resolutionView;
    public CustomCompileParamView frameRateView;
    /**
     * Shared manager instance, assigned in initData and written in initView, so initView depends
     * on initData having run first.
     */
    public CloudCompileManager presenter;

    @Override
    public int bindLayout() {
        return R.layout.activity_cloud_compile;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_compile_back);
        coverImage = findViewById(R.id.iv_cover);
        compileButton = findViewById(R.id.tv_compile);
        resolutionView = findViewById(R.id.custom_resolution);
        frameRateView = findViewById(R.id.custom_frame_rate);
        jobNameEdit = findViewById(R.id.et_job_name);
        // With no current draft, the job-name field keeps its layout text and the manager's title
        // is not set here.
        DraftData draftData = DraftPathManager.getInstance().currentDraft;
        if (draftData != null) {
            String title = draftData.getFileName();
            presenter.title = title;
            jobNameEdit.setText(title);
        }
        backButton.setOnClickListener(this);
        jobNameEdit.addTextChangedListener(new JobNameTextWatcher(this));
        resolutionView.setOnFunctionSelectedListener(new ResolutionSelectedListener(this));
        frameRateView.setOnFunctionSelectedListener(new FrameRateSelectedListener(this));
        compileButton.setOnClickListener(this);
    }

    @Override
    public void requestData() {
        if (DraftPathManager.getInstance().currentDraft != null) {
            // The cover loads only when a draft is current; otherwise coverImage keeps what the
            // layout gives it.
            ImageLoader.loadUrl(CloudCompileActivity.this, DraftPathManager.getInstance().currentDraft.getCoverPath(), coverImage);
        }
        // View.post runs the runnable later on the UI thread once the view is attached, not inside
        // this call.
        resolutionView.post(new InitParamRunnable(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The same singleton is returned each time, so state such as title is shared with other
        // users of the manager.
        presenter = CloudCompileManager.Holder.INSTANCE;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_compile_back) {
            finish();
        } else if (id == R.id.tv_compile) {
            DraftData draftData = DraftPathManager.getInstance().currentDraft;
            // Without a current draft there is nothing to compile
            if (draftData == null) {
                return;
            }
            String projectId = draftData.getProjectId();
            // A draft with no database row gives a null entity and takes the direct compile path.
            LocalDraftEntity entity = presenter.draftDao.getDraft(projectId);
            // Cloud drafts need the user's confirmation before uploading
            if (entity != null && entity.isCloud()) {
                // On this path the activity stays open and no result is set; the listener is given
                // the activity and the draft.
                PluginManager.get().getUserPlugin().showCloudUploadConfirmPop(this, new CloudUploadConfirmListener(this, draftData));
            } else {
                presenter.startCompile(draftData);
                // setResult must come before finish so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Returns null for null items and an empty list for an empty array. Example: items {"720p",
     * "1080p"} with selected "1080p" gives 720p unselected and 1080p selected.
     */
    public List<CompileParamItem> buildSelectionList(String[] items, String selected) {
        if (items == null) {
            return null;
        }
        List<CompileParamItem> list = new ArrayList<>(items.length);
        if (items.length > 0) {
            for (String item : items) {
                CompileParamItem selection = new CompileParamItem();
                selection.name = item;
                // A null selected marks nothing, and every entry equal to it is marked, so
                // duplicates can give several selected items; items must not hold null, since
                // equals is called on each entry.
                selection.isSelected = item.equals(selected);
                list.add(selection);
            }
        }
        return list;
    }
}
