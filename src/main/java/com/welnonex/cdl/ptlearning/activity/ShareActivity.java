/*
 * Shares a link to Facebook or WeChat. start() puts title, shareContent and url into the intent,
 * and initPrepare reads them back. onCreate runs initData after initView, so the ShareDialog and
 * the WeChat API exist before any row can be clicked. The Facebook outcome comes back through
 * onActivityResult into mCallbackManager, which fires the toast callbacks. Both share paths call
 * finish, which closes with a fade.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.britetix.util.TimeUtils;
import com.britetix.util.ToastUtils;
import com.britetix.util.androidUtilCode.utilcode.AppUtils;
import com.britetix.util.androidUtilCode.utilcode.ImageUtils;
import com.welnonex.cdl.ptlearning.PLApplication;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.base.BaseUIActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Filled from the intent extras; each is null if the activity was started without start().
     */
    private String mTitle;
    private String mShareContent;
    private String mUrl;

    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        mTitle = getIntent().getStringExtra("title");
        mShareContent = getIntent().getStringExtra("shareContent");
        mUrl = getIntent().getStringExtra("url");
    }

    private void initView() {
        v(R.id.lyt_facebook,this);
        v(R.id.lyt_wechat,this);
        v(R.id.lyt_wechat_fd,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lyt_facebook:
                shareToFacebook();
                break;
            case R.id.lyt_wechat:
                shareToWechat(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.lyt_wechat_fd:
                shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                break;
        }
    }

    /**
     * Only mUrl is put into the Facebook content; the title and text are not sent. When the dialog
     * cannot show this content type, a toast is shown instead. The activity finishes in both
     * cases.
     */
    private void shareToFacebook(){
        if(ShareDialog.canShow(ShareLinkContent.class)){
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(mUrl)).build();
            mShareDialog.show(content);
        }else{
            ToastUtils.show(getString(R.string.share_errcode_unknown));
        }
        finish();
    }

    /**
     * style is WXSceneSession for a chat or WXSceneTimeline for the timeline, as chosen in
     * onClick. If the WeChat package is not installed, only a toast is shown.
     */
    private void shareToWechat(int style){
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(mUrl));
            msg.title = mTitle;
            msg.description = mShareContent;
            // The thumbnail is the app's ic_cdl mipmap, encoded as PNG bytes.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_cdl);
            msg.thumbData = ImageUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.PNG);
            //transaction的内容必须唯一
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The id is the prefix "webpage" followed by the current time string from TimeUtils.
            req.transaction = "webpage" + TimeUtils.getNowString();
            req.message = msg;
            req.scene = style;
            //调用api接口，发送数据到微信
            mWxApi.sendReq(req);
        }else{
            ToastUtils.show(getString(R.string.wechat_not_install));
        }
        finish();
    }

    private void initData(){
        // The manager must exist before onActivityResult runs, which forwards into it.
        mCallbackManager = CallbackManager.Factory.create();
        mShareDialog = new ShareDialog(this);
        mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ToastUtils.show(getString(R.string.share_errcode_success));
            }
            @Override
            public void onCancel() {
                ToastUtils.show(getString(R.string.share_errcode_cancel));
            }
            @Override
            public void onError(FacebookException error) {
                ToastUtils.show(getString(R.string.share_errcode_deny));
            }
        });

        // The same app id string is given to createWXAPI and registerApp. The application context
        // is used, and true turns on the SDK's signature check.
        mWxApi = WXAPIFactory.createWXAPI(PLApplication.getInstance(),"YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the ShareDialog callback registered in initData would never
        // report success, cancel or error.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Each share path ends here, so each exit uses the alpha_in/alpha_exit fade.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_exit);
    }

    /**
     * The extra keys must match the ones read in initPrepare.
     */
    public static void start(Context context,String title,String shareContent,String url){
        Intent intent = new Intent(context,ShareActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("shareContent",shareContent);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected boolean canSetRequestedOrientation() {
        return false;
    }
}
