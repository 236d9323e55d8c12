/*
 * Hosts the home screen: an editing fragment in the main container, plus create, settings, login,
 * capture and template buttons and a login indicator. Most actions need the storage, net and
 * location permission groups. Each click checks them, asks for missing ones through
 * requestPermission, and on grant runs doInitAfterAllPermissionsGranted; that resolves the font
 * path and calls initSDK, which sets things up once per process. The static hasStoragePermission
 * caches the grant state; it is set after the privacy check and at the end of every onResume.
 * Login results from the user plugin all end in onLoginBack, and EventBus integer events can
 * trigger the login pop or the init.
 */
package com.veltatix.myvideoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dranetro.cutsame.TemplateListActivity;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseMvpActivity;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.PermissionUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.capturemodule.CaptureActivity;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.libplugin.PluginManager;
import com.veltatix.libplugin.user.IUserPlugin;
import com.veltatix.logic.manager.PreferencesManager;
import com.veltatix.myvideo.activity.MaterialSelectActivity;
import com.veltatix.myvideo.fragment.EditingFragment;
import com.veltatix.myvideoapp.R;
import com.veltatix.myvideoapp.activity.iview.MainView;
import com.veltatix.myvideoapp.activity.presenter.MainPresenter;
import com.veltatix.myvideoapp.util.ConfigUtil;
import com.veltatix.myvideoapp.util.CrashHandler;
import com.veltatix.myvideoapp.view.pop.PrivacyPolicyPop;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainView, View.OnClickListener, IUserPlugin.ILoginCallBack {
    /**
     * Created in initView; if creation returns null, showView and refreshFragmentData do nothing.
     * onActivityResult also hands it to the user plugin.
     */
    private Fragment mEditingFragment;
    /**
     * Container used by showBottomView and dismissBottomView.
     */
    private FrameLayout mFlBottomContainer;
    private ImageView mLoginImageView;
    private View mLoginLayout;
    private TextView mLoginTextView;
    /**
     * Marks whether the storage, net and location permissions are granted.
     */
    public static boolean hasStoragePermission;
    /**
     * Used only to post the privacy check so that it runs after the current main-thread work has
     * finished.
     */
    private View mRootView;

    @Override
    public void requestData() {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; onMessageEvent receives Integer events
        // while the activity exists.
        EventBus.getDefault().register(this);
        mFlBottomContainer = findViewById(R.id.fl_main_bottom_container);
        mRootView = findViewById(R.id.root_view);
        mLoginLayout = findViewById(R.id.ll_login);
        mLoginImageView = findViewById(R.id.iv_login);
        mLoginTextView = findViewById(R.id.tv_login);
        initListener();
        // INVISIBLE rather than GONE keeps the login area's space in the layout.
        if (ConfigUtil.isToC()) {
            mLoginLayout.setVisibility(View.INVISIBLE);
        } else {
            mLoginLayout.setVisibility(View.VISIBLE);
        }
        if (ConfigUtil.isToC()) {
            mEditingFragment = EditingFragment.create(R.id.fl_main_bottom_container);
        } else {
            mEditingFragment = EditingFragment.create(R.id.fl_main_bottom_container);
        }
        // Stops before the privacy check when there is no fragment to show.
        if (mEditingFragment == null) {
            LogUtils.e("Project config is error! Please fix it!");
            return;
        }
        // With replace set to true, whatever fragment is already in the container is swapped for
        // this one.
        showView(mEditingFragment, findViewById(R.id.fl_fragment_container), true);
        // Runs after the fragment commit has been queued, so that refreshFragmentData has a
        // fragment to call into.
        showPrivacyDialog();
        initListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Static, so it outlives recreation of this activity within the same process; initSDK sets it
     * to true.
     */
    private static boolean hasInitSDK;

    private void initListener() {
        findViewById(R.id.bt_create).setOnClickListener(this);
        findViewById(R.id.bt_setting).setOnClickListener(this);
        findViewById(R.id.ll_login).setOnClickListener(this);
        findViewById(R.id.ll_capture).setOnClickListener(this);
        findViewById(R.id.ll_template).setOnClickListener(this);
    }

    private void showView(Fragment fragment, View layout, boolean replace) {
        if (fragment == null) {
            return;
        }
        // Needed because dismissBottomView can leave the bottom container GONE.
        if (layout.getVisibility() != View.VISIBLE) {
            layout.setVisibility(View.VISIBLE);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (replace) {
            fragmentTransaction.replace(layout.getId(), fragment);
        } else {
            // In add mode the fragment is added only once; adding an already-added fragment makes
            // FragmentManager throw. After that it is just shown again.
            if (!fragment.isAdded()) {
                fragmentTransaction.add(layout.getId(), fragment);
            }
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
    }

    private void showPrivacyDialog() {
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                boolean isAgreePrivacy = PreferencesManager.get().isAgreePrivacy();
                // Without recorded agreement, the privacy pop is shown. The callback passed to it
                // runs the same three-group check, init and refresh that the agreed branch runs
                // directly.
                if (!isAgreePrivacy) {
                    PrivacyPolicyPop.create(MainActivity.this, () -> {
                        // All three groups must be granted for the flag to be true; for example,
                        // storage and net granted without location leaves it false and skips init.
                        hasStoragePermission = PermissionUtils.isGroupGranted(
                                "STORAGE",
                                "NET",
                                "LOCATION");
                        if (hasStoragePermission) {
                            doInitAfterAllPermissionsGranted();
                            refreshFragmentData();
                        }
                    }).show();
                } else {
                    hasStoragePermission = PermissionUtils.isGroupGranted(
                            "STORAGE",
                            "NET",
                            "LOCATION");
                    if (hasStoragePermission) {
                        doInitAfterAllPermissionsGranted();
                        refreshFragmentData();
                    }
                }
            }
        });
    }

    /**
     * Hides the fragment instead of removing it, so showBottomView(fragment, false) can show it
     * again without adding it a second time.
     */
    public void dismissBottomView(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (mFlBottomContainer.getVisibility() == View.VISIBLE) {
            mFlBottomContainer.setVisibility(View.GONE);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Defaults to replace mode.
     */
    public void showBottomView(Fragment fragment) {
        showBottomView(fragment, true);
    }

    public void showBottomView(Fragment fragment, boolean replace) {
        showView(fragment, mFlBottomContainer, replace);
    }

    /**
     * If every listed group is already granted, this runs the init directly and never calls the
     * callback. Any follow-up step inside onGranted, such as startLogin or opening a screen, then
     * does not happen on this call.
     */
    private void requestPermission(PermissionUtils.FullCallback callback, String... permissions) {
        if (PermissionUtils.isGroupGranted(permissions)) {
            doInitAfterAllPermissionsGranted();
        } else {
            PermissionUtils.permission(permissions)
                    .callback(callback)
                    .request();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1000, whatever the result code, the user plugin is asked to open its
        // compiling page with the editing fragment, provided a plugin is present.
        if (requestCode == 1000) {
            IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
            if (userPlugin != null) {
                userPlugin.goToCompilingPage(mEditingFragment);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One debounce covers every button handled here.
        if (Utils.isFastClick()) {
            return;
        }
        if (id == R.id.bt_setting) {
            // Settings needs only the storage group and checks it live instead of using the cached
            // flag.
            if (!PermissionUtils.isGroupGranted("STORAGE")) {
                requestPermission(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (PermissionUtils.isGroupGranted("STORAGE")) {
                            // The engine is initialized with the license path before settings
                            // opens, on both the grant path and the already-granted path.
                            EditorEngine.init(ConfigUtil.getLicPath());
                            AppManager.getInstance().jumpActivity(MainActivity.this, SettingActivity.class);
                        } else {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A toast appears only when some permission was denied permanently; an
                        // ordinary denial gives no message.
                        if (permissionsDeniedForever.size() > 0) {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }
                }, "STORAGE");
            } else {
                EditorEngine.init(ConfigUtil.getLicPath());
                AppManager.getInstance().jumpActivity(this, SettingActivity.class);
            }
        } else if (id == R.id.bt_create) {
            // Uses the cached flag. After a grant, onGranted only runs the init, so the user taps
            // again to reach the material picker.
            if (!hasStoragePermission) {
                requestPermission(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (PermissionUtils.isGroupGranted("STORAGE", "NET", "LOCATION")) {
                            doInitAfterAllPermissionsGranted();
                        } else {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (permissionsDeniedForever.size() > 0) {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }
                }, "STORAGE", "NET", "LOCATION");
            } else {
                Bundle bundle = new Bundle();
                // Tells the material picker that it was opened from page 0.
                bundle.putInt("from_page", 0);
                AppManager.getInstance().jumpActivity(this, MaterialSelectActivity.class, bundle);
            }
        } else if (id == R.id.ll_login) {
            // Login follows the same three-group rule, but after a grant it goes straight on to
            // startLogin.
            if (!hasStoragePermission) {
                requestPermission(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (PermissionUtils.isGroupGranted("STORAGE", "NET", "LOCATION")) {
                            doInitAfterAllPermissionsGranted();
                            startLogin();
                        } else {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (permissionsDeniedForever.size() > 0) {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }
                }, "STORAGE", "NET", "LOCATION");
            } else {
                startLogin();
            }
        } else if (id == R.id.ll_capture) {
            // Capture checks six groups live, including camera, microphone and sensors, instead of
            // using the cached flag.
            if (!PermissionUtils.isGroupGranted("STORAGE", "NET",
                    "CAMERA", "MICROPHONE", "SENSORS",
                    "LOCATION")) {
                requestPermission(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (PermissionUtils.isGroupGranted(
                                "STORAGE", "NET",
                                "CAMERA",
                                "MICROPHONE",
                                "SENSORS",
                                "LOCATION")) {
                            // After a grant only the init runs; the capture screen opens on the
                            // next tap.
                            doInitAfterAllPermissionsGranted();
                        } else {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (permissionsDeniedForever.size() > 0) {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }
                }, "STORAGE", "NET",
                        "CAMERA", "MICROPHONE",
                        "SENSORS", "LOCATION");
            } else {
                AppManager.getInstance().jumpActivity(MainActivity.this, CaptureActivity.class);
            }
        } else if (id == R.id.ll_template) {
            // The template list uses the same cached-flag check as create, and also opens only on
            // a later tap.
            if (!hasStoragePermission) {
                requestPermission(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (PermissionUtils.isGroupGranted("STORAGE", "NET", "LOCATION")) {
                            doInitAfterAllPermissionsGranted();
                        } else {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (permissionsDeniedForever.size() > 0) {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_authority);
                        }
                    }
                }, "STORAGE", "NET", "LOCATION");
            } else {
                AppManager.getInstance().jumpActivity(this, TemplateListActivity.class);
            }

        }
    }

    private void doInitAfterAllPermissionsGranted() {
        // Its return value is not kept; only the call itself happens here.
        PathUtils.getFontFilePath();
        initSDK();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the status bar is hidden before the base activity does
        // its own setup.
        Utils.hideStatusBar(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * SDK init, done only once
     */
    private void initSDK() {
        // The flag is set before the presenter and asset calls, so if one of them throws, the flag
        // stays true and they are not run again.
        if (!hasInitSDK) {
            CrashHandler.getInstance().init(this);
            PreferencesManager.get().adaptOldData(this);
            // Turns LogUtils output off from this point on.
            LogUtils.getConfig()
                    .setLogSwitch(false);
            hasInitSDK = true;
            mPresenter.initSDK();
            AssetsManager.get().init(ConfigUtil.isToC());
            mPresenter.initARScene();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes the content shown by the editing fragment on the home page
     */
    private void refreshFragmentData() {
        // A missing fragment makes the refresh a no-op.
        if (mEditingFragment == null) {
            return;
        }
        Class<?> fragmentClass = mEditingFragment.getClass();
        try {
            // getMethod finds only public methods, inherited ones included, that take no
            // arguments. If the fragment has none, the NoSuchMethodException is logged and nothing
            // else happens.
            Method refreshData = fragmentClass.getMethod("refreshData");
            refreshData.invoke(mEditingFragment);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onLoginBack(boolean isSuccess) {
        // On success the label is cleared and the icon switches to its selected state; on failure
        // the login text is shown again.
        mLoginTextView.setText(isSuccess ? "" : getResources().getString(R.string.user_login));
        mLoginImageView.setSelected(isSuccess);
        // This refresh checks only storage and location, not net.
        if (PermissionUtils.isGroupGranted("STORAGE", "LOCATION")) {
            refreshFragmentData();
        }
    }

    @Override
    public void onLoginFailed(int errCode) {
        onLoginBack(false);
    }

    @Override
    public void onLoginSuccess(String code) {
        onLoginBack(true);
    }

    /**
     * Shows the logout pop when logged in, otherwise the login page
     */
    private void startLogin() {
        // A logged-in user gets the logout pop anchored to the login area; otherwise the login pop
        // is shown. Both need the user plugin to be present.
        if (mPresenter.isLogin()) {
            IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
            if (userPlugin != null) {
                userPlugin.showLoginOut(MainActivity.this, mLoginLayout, MainActivity.this);
            }
        } else {
            showLoginDialogEx();
        }
    }

    /**
     * Show login page
     */
    private void showLoginDialogEx() {
        IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
        if (userPlugin != null) {
            userPlugin.showLoginPop(MainActivity.this, MainActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer eventCode) {
        // The Integer is unboxed for these comparisons, so a null event would throw. Other codes
        // are ignored.
        if (eventCode == 1) {
            showLoginDialogEx();
        } else if (eventCode == 1109) {
            doInitAfterAllPermissionsGranted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("MainActivity","onResume");
        // Reads the value left by the previous check, because the flag is refreshed only at the
        // end of this method. A grant made since the last resume takes effect on the next resume.
        if (hasStoragePermission) {
            initSDK();
            if (!ConfigUtil.isToC()) {
                // Only when ToC mode is off, the indicator is synced with the presenter's login
                // state, and a login is started if the user is not logged in.
                boolean isLogin = mPresenter.isLogin();
                onLoginBack(isLogin);
                if (!isLogin) {
                    mPresenter.login();
                }
            }
        }
        // Refreshed on every resume, so grants or revocations made outside the app are picked up
        // here.
        hasStoragePermission = PermissionUtils.isGroupGranted(
                "STORAGE",
                "NET",
                "LOCATION");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // An incoming intent whose extras hold save_draft as true makes the crash handler
                // save a draft; any other intent is ignored.
                if (bundle.getBoolean("save_draft", false)) {
                    CrashHandler.getInstance().saveDraft();
                }
            }
        }
    }
}
