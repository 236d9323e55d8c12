package com.veltatix.myvideoapp.view.pop;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.veltatix.logic.manager.PreferencesManager;
import com.veltatix.myvideoapp.R;
import com.veltatix.third.pop.XPopup;
import com.veltatix.third.pop.core.CenterPopupView;

/**
 * The privacy policy pop of the first start: agreeing is stored, closes the pop and runs the
 * callback.
 */
public class PrivacyPolicyPop extends CenterPopupView {
    private EventListener mListener;

    public PrivacyPolicyPop(@NonNull Context context) {
        super(context);
    }

    public static PrivacyPolicyPop create(Activity activity, EventListener listener) {
        PrivacyPolicyPop pop = new PrivacyPolicyPop(activity);
        pop.mListener = listener;
        return (PrivacyPolicyPop) new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(pop);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_privacy_policy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_agree).setOnClickListener(v -> {
            PreferencesManager.get().setAgreePrivacy(true);
            dismiss();
            if (mListener != null) {
                mListener.onAgree();
            }
        });
    }

    public interface EventListener {
        void onAgree();
    }
}
