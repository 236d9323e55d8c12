/*
 * Robolectric tests of MainActivity, the home screen, and of the app start it relies on. Each test
 * begins with AppTestSupport.newProcess(). Tests that skip the privacy pop write agree_privacy
 * first, and tests that skip permission requests grant the groups before start. Taps go through
 * click, which calls later() and idles the main looper so debounced clicks and posted work take
 * effect. Permission requests show up as started intents with no component, and answerPermissions
 * answers them the way the system does. Assertions then read the next started screen, dialogs,
 * toasts and the veltatix_preferences values.
 */
package com.veltatix.myvideoapp.activity;

import static com.veltatix.myvideoapp.AppTestSupport.STORAGE_NET_LOCATION;
import static com.veltatix.myvideoapp.AppTestSupport.grant;
import static com.veltatix.myvideoapp.AppTestSupport.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranetro.cutsame.TemplateListActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.capturemodule.CaptureActivity;
import com.veltatix.libplugin.PluginManager;
import com.veltatix.myvideo.activity.MaterialSelectActivity;
import com.veltatix.myvideo.application.VeltaTixApplication;
import com.veltatix.myvideo.fragment.EditingFragment;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.myvideoapp.R;
import com.veltatix.myvideoapp.util.CrashHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
    }

    /**
     * The preferences file where the app keeps agree_privacy and data_version.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("veltatix_preferences", Context.MODE_PRIVATE);
    }

    private static ActivityController<MainActivity> start() {
        // setup() runs create, start and resume; the idle then lets work posted during start run
        // before the test asserts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void agreePrivacy() {
        // commit writes synchronously, so start() sees the agreement and shows no privacy pop.
        prefs().edit().putBoolean("agree_privacy", true).commit();
    }

    /** The next screen started, past the permission requests. */
    private static Class<?> nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Permission requests are started as intents with no component, so they are skipped. The
        // method returns null when nothing else was started, which the tests use to show that a
        // gate held.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Resolves the started component by name so it can be compared with a class literal; a
            // name not on the test classpath gives null.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void click(Activity activity, int id) {
        // later() first, so the tap is not dropped as a fast repeat of the previous click; the
        // idle afterwards runs whatever the click posted.
        later();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last permission request: granted or denied, with the rationale when asked. */
    private static void answerPermissions(Activity activity, boolean grant) {
        // The names come from the pending request itself, so the answer covers exactly the
        // permissions that were asked for.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no permission request", request);
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so the
        // granted case needs no fill; grant(names) also makes later checks see them as held.
        int[] results = new int[names.length];
        if (grant) {
            grant(names);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // as the system answers: this also ends the activity's pending request
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)));
        // Idling runs the activity's follow-up, such as starting the next screen or showing a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheHomeWithTheDraftsFragment() {
        // Process start: the app class is in place, its crash handler is the default uncaught
        // handler, and a user plugin is set.
        assertTrue(RuntimeEnvironment.getApplication() instanceof VeltaTixApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(PluginManager.get().getUserPlugin());
        try (ActivityController<MainActivity> controller = start()) {
            Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
            assertTrue(fragment instanceof EditingFragment);
            assertTrue(fragment.isVisible());
            // A logged-out home shows the login row.
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_login).getVisibility());
        }
    }

    @Test
    public void aCrashGoesOnToThePreviousHandler() {
        CrashHandler handler = CrashHandler.getInstance();
        // The old value is kept so the finally block can put it back. The handler is a shared
        // singleton and would otherwise keep this test's lambda.
        Thread.UncaughtExceptionHandler previous = handler.defaultHandler;
        Throwable[] seen = new Throwable[1];
        handler.defaultHandler = (thread, throwable) -> seen[0] = throwable;
        try {
            RuntimeException crash = new RuntimeException("crash");
            // Throws through the default handler as an uncaught crash would, and expects the same
            // Throwable passed on unchanged.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, seen[0]);
        } finally {
            handler.defaultHandler = previous;
        }
    }

    @Test
    public void firstStartAgreeingRunsTheSetUpOnceGranted() {
        // Permissions are held up front, so agreeing goes straight on to the set-up with no
        // request.
        grant(STORAGE_NET_LOCATION);
        try (ActivityController<MainActivity> controller = start()) {
            View agree = controller.get().getWindow().getDecorView().findViewById(R.id.bt_agree);
            assertNotNull("privacy pop", agree);
            // data_version 0 before agreeing shows that no set-up has run yet.
            assertEquals(0, prefs().getInt("data_version", 0));
            agree.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(prefs().getBoolean("agree_privacy", false));
            // Agreeing stores the flag and removes the pop.
            assertNull(controller.get().getWindow().getDecorView().findViewById(R.id.bt_agree));
            // initSDK ran: old data adapted, engine and Fresco initialised
            assertEquals(1, prefs().getInt("data_version", 0));
            assertNotNull(NvsStreamingContext.getInstance());
            assertTrue(Fresco.hasBeenInitialized());
        }
        // A second start reads the stored agreement and shows no pop.
        try (ActivityController<MainActivity> controller = start()) {
            assertNull(controller.get().getWindow().getDecorView().findViewById(R.id.bt_agree));
        }
    }

    @Test
    public void agreeingWithoutThePermissionsSkipsTheSetUp() {
        // Neither permissions nor agree_privacy are set here, so the pop shows.
        try (ActivityController<MainActivity> controller = start()) {
            controller.get().getWindow().getDecorView().findViewById(R.id.bt_agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(prefs().getBoolean("agree_privacy", false));
            // The agreement is stored, but data_version stays 0: the set-up did not run.
            assertEquals(0, prefs().getInt("data_version", 0));
        }
    }

    @Test
    public void buttonsOpenTheirScreensWhenGranted() {
        agreePrivacy();
        grant(STORAGE_NET_LOCATION);
        // The capture gate needs camera, microphone and sensors on top of the storage group.
        grant("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BODY_SENSORS");
        try (ActivityController<MainActivity> controller = start()) {
            MainActivity activity = controller.get();
            click(activity, R.id.bt_setting);
            assertEquals(SettingActivity.class, nextStarted(activity));
            click(activity, R.id.bt_create);
            // The intent is read directly to check its extra: the home passes from_page 0, and -1
            // would mean the extra is missing.
            Intent create = shadowOf(activity).getNextStartedActivity();
            assertEquals(MaterialSelectActivity.class, classOf(create));
            assertEquals(0, create.getIntExtra("from_page", -1));
            click(activity, R.id.ll_capture);
            assertEquals(CaptureActivity.class, nextStarted(activity));
            click(activity, R.id.ll_template);
            assertEquals(TemplateListActivity.class, nextStarted(activity));
            // a second tap within the fast-click window is dropped
            click(activity, R.id.ll_template);
            // This tap skips later(), so it falls inside the fast-click window and starts nothing;
            // after one TemplateListActivity, nextStarted finds none.
            activity.findViewById(R.id.ll_template).performClick();
            assertEquals(TemplateListActivity.class, nextStarted(activity));
            assertNull(nextStarted(activity));
        }
    }

    @Test
    public void gatesAskForTheirGroupsThenGoOn() {
        agreePrivacy();
        try (ActivityController<MainActivity> controller = start()) {
            MainActivity activity = controller.get();
            // With nothing granted, the tap starts a permission request instead of the settings
            // screen.
            click(activity, R.id.bt_setting);
            assertNull(nextStarted(activity));
            // Granting lets the same tap go on to SettingActivity without a second click.
            answerPermissions(activity, true);
            assertEquals(SettingActivity.class, nextStarted(activity));

            // login asks for the other groups, then shows the login pop
            click(activity, R.id.ll_login);
            answerPermissions(activity, true);
            assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
            // capture asks for the camera, microphone and sensors too
            click(activity, R.id.ll_capture);
            // Only the asked names are read; this request is left unanswered.
            String[] asked = shadowOf(activity).getNextStartedActivityForResult().intent
                    .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            assertEquals(java.util.Arrays.asList("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                    "android.permission.BODY_SENSORS"), java.util.Arrays.asList(asked));
        }
    }

    @Test
    public void deniedAsksAgainButDeniedForeverShowsTheToast() {
        agreePrivacy();
        try (ActivityController<MainActivity> controller = start()) {
            MainActivity activity = controller.get();
            for (String permission : STORAGE_NET_LOCATION) {
                // Rationale true after a denial marks a plain refusal, after which the app may ask
                // again.
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .setShouldShowRequestPermissionRationale(permission, true);
            }
            click(activity, R.id.bt_create);
            answerPermissions(activity, false);
            // A plain refusal shows no toast and opens nothing.
            assertNull(ShadowToast.getLatestToast());
            assertNull(nextStarted(activity));

            for (String permission : STORAGE_NET_LOCATION) {
                // Rationale false after a denial is how a refusal with no further asking looks,
                // and the app then shows the lack_of_authority toast.
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .setShouldShowRequestPermissionRationale(permission, false);
            }
            click(activity, R.id.bt_create);
            answerPermissions(activity, false);
            assertEquals(activity.getString(R.string.lack_of_authority), ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(activity));
        }
    }

    @Test
    public void loginAndLogoutFollowTheResult() {
        agreePrivacy();
        grant(STORAGE_NET_LOCATION);
        try (ActivityController<MainActivity> controller = start()) {
            MainActivity activity = controller.get();
            TextView label = activity.findViewById(R.id.tv_login);
            click(activity, R.id.ll_login);
            AlertDialog login = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // The positive button of the login dialog logs in.
            login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Once logged in, the label is cleared and the login icon is selected.
            assertEquals("", label.getText().toString());
            assertTrue(activity.findViewById(R.id.iv_login).isSelected());

            click(activity, R.id.ll_login);
            AlertDialog logout = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // The logout confirmation is a new dialog, not the login one again.
            assertTrue(logout != login);
            logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Logging out restores the label text and clears the selection.
            assertEquals(activity.getString(R.string.user_login), label.getText().toString());
            assertFalse(activity.findViewById(R.id.iv_login).isSelected());
        }
    }

    @Test
    public void eventsResultsNewIntentAndBottomViews() {
        agreePrivacy();
        try (ActivityController<MainActivity> controller = start()) {
            MainActivity activity = controller.get();
            // Integer events posted on the default EventBus reach the activity's subscriber; this
            // one shows a dialog.
            EventBus.getDefault().post(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

            assertEquals(0, prefs().getInt("data_version", 0));
            // This event moves data_version from 0 to 1, as the set-up does.
            EventBus.getDefault().post(1109);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, prefs().getInt("data_version", 0));

            // A canceled result for request code 1000 still starts the cloud compile screen, which
            // is checked by class name.
            activity.onActivityResult(1000, Activity.RESULT_CANCELED, null);
            Intent compiling = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.veltatix.user.activity.CloudCompileActivity", compiling.getComponent().getClassName());

            View bottom = activity.findViewById(R.id.fl_main_bottom_container);
            Fragment panel = new Fragment();
            // showBottomView puts the fragment into the bottom container and makes the container
            // visible.
            activity.showBottomView(panel);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, bottom.getVisibility());
            assertSame(panel, activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_bottom_container));
            // dismissBottomView hides the fragment rather than removing it, and hides the
            // container.
            activity.dismissBottomView(panel);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, bottom.getVisibility());
            assertTrue(panel.isHidden());
        }
    }
}
