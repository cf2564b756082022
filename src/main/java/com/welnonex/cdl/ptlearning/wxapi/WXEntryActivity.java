/*
 * Activity that receives WeChat SDK callbacks. The intent from creation and any intent delivered
 * later both go to the same IWXAPI instance, which calls back onResp. The response code is shown
 * as a toast, and then the activity finishes.
 */
package com.welnonex.cdl.ptlearning.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.britetix.util.ToastUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI mIWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected boolean canSetRequestedOrientation() {
        return false;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Only OK, user cancel and auth denied have their own message. Any other code, for example
        // a failed send, shows the unknown message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.show(getString(R.string.share_errcode_success));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.show(getString(R.string.share_errcode_cancel));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.show(getString(R.string.share_errcode_deny));
                break;
            default:
                ToastUtils.show(getString(R.string.share_errcode_unknown));
                break;
        }

        // Finishes after every response, so one callback ends the activity whatever the code.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent() calls return it instead of the launch
        // intent.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

}
