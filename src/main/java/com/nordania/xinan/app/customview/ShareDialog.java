/*
 * Shows a bottom share sheet for content stored beforehand by setShareContent. It offers WeChat,
 * QQ, or opening the link in a browser. onCreate inflates the layout and wires the four buttons to
 * onClick. shareTo checks that the target app is available, wraps the link, title, description and
 * image into a UMWeb, and starts a ShareAction whose result goes to shareListener.
 */
package com.nordania.xinan.app.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.ShareAppChecker;
import com.nordania.xinan.app.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDialog extends Dialog implements View.OnClickListener{
	

    private Activity activity;

	public ShareDialog(Activity context) {
		super(context, R.style.myDialog);

        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(activity);
    }

    private void initView(Context context) {
        View view = View.inflate(getContext(), R.layout.dialog_share, null);
        setContentView(view);
        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mTvWechat = (TextView) view.findViewById(R.id.tvWechat);
        TextView mTvQQ = (TextView) view.findViewById(R.id.tvQq);
        TextView mTvExplorer = (TextView) view.findViewById(R.id.tvExplorer);

        mTvQQ.setOnClickListener(this);
        mTvWechat.setOnClickListener(this);
        mTvExplorer.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvWechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tvQq:

                shareTo(SHARE_MEDIA.QQ);

                break;
            case R.id.tvExplorer:

                // Opens the stored link with whatever app handles ACTION_VIEW for it, so
                // setShareContent must have run before this button is tapped.
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(it);

                break;
        }

        // Reached after every branch, cancel included, so the dialog closes as soon as a share or
        // browser intent has been started; any share result comes later through shareListener.
        dismiss();
    }


    private String title;
    private String content;
    private UMImage image;
    private String url;

    /**
     * A non-empty artPhoto string builds the image and artBitmap is ignored. Only when artPhoto is
     * null or empty does the bitmap become the thumbnail: for example, artPhoto "" with a bitmap
     * uses the bitmap.
     */
    public void setShareContent(String title, String content, String shareUrl, String artPhoto, Bitmap artBitmap){
        UMImage umImage;
        if (!TextUtils.isEmpty(artPhoto)){
            umImage = new UMImage(activity, artPhoto);
        } else {
            umImage = new UMImage(activity, artBitmap);
        }
        this.title = title;
        this.content = content;
        this.url = shareUrl;
        this.image = umImage;
    }

    private void shareTo(SHARE_MEDIA media){

        // When the check fails nothing is shared, but onClick still dismisses the dialog
        // afterwards.
        if (!ShareAppChecker.isShareAvailable(activity, media, true)) {
            return;
        }

        // The link is the shared object; title, content and image become its title, description
        // and thumbnail, all taken from the last setShareContent call.
        com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb(url);
        web.setDescription(content);
        web.setThumb(image);
        web.setTitle(title);
        new ShareAction(activity).setPlatform(media)
                .setCallback(shareListener)
                .withMedia(web)
                .share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.logInfo("分享__", "onResult");

            // Success and cancel each show a toast through the application context, while errors
            // are only logged.
            ToastUtils.getInstance().showToast(activity.getApplicationContext(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.logInfo("分享__", "onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.getInstance().showToast(activity.getApplicationContext(), "取消分享");

            LogUtil.logInfo("分享__", "onCancel");
        }
    };
}
