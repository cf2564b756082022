package com.welnonex.cdl.ptlearning.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class BeanHelper {

    /**
     * Items run with "_blank" and holding a url open outside the app.
     */
    public static boolean isOpenWebBrowser(String appsrunmethod, String realurl) {
        return "_blank".equals(appsrunmethod) && !TextUtils.isEmpty(realurl);
    }

    public static void openWebBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
