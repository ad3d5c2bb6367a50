// Stand-in for the UMeng social SDK (com.umeng.socialize): third-party sign-in is not available
// in this build, so every request is refused through the listener's onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // 2 is the "get profile" action.
        listener.onError(platform, 2, new Throwable("授权失败 暂不支持第三方登录"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
