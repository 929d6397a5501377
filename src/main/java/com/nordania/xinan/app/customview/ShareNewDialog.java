/*
 * Shows a bottom share sheet that sends one link to the WEIXIN, WEIXIN_CIRCLE, QQ, QZONE or SINA
 * platform, using content stored beforehand by setShareContent. onCreate inflates the layout and
 * routes all six buttons to onClick. shareTo checks that the target app is available, wraps the
 * link, title, description and image into a UMWeb, and starts a ShareAction whose callbacks go to
 * shareListener.
 */
package com.nordania.xinan.app.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareNewDialog extends Dialog implements View.OnClickListener{
	

    private Activity activity;

	public ShareNewDialog(Activity context) {
		super(context, R.style.myDialog);

        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(activity);
    }

    private void initView(Context context) {
        // The dialog_share_new layout must hold all six ids looked up below, or the
        // setOnClickListener calls throw.
        View view = View.inflate(getContext(), R.layout.dialog_share_new, null);
        setContentView(view);
        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mTvWechat = (TextView) view.findViewById(R.id.tvWechat);
        TextView mTvWechatPYQ = (TextView) view.findViewById(R.id.tvPYQ);
        TextView mTvQQ = (TextView) view.findViewById(R.id.tvQq);
        TextView mTvQzone = (TextView) view.findViewById(R.id.tvKJ);
        TextView mTvSina = (TextView) view.findViewById(R.id.tvSN);

        mTvWechat.setOnClickListener(this);
        mTvWechatPYQ.setOnClickListener(this);
        mTvQQ.setOnClickListener(this);
        mTvQzone.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSina.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each platform button maps to one SHARE_MEDIA value; the cancel button matches no case
        // and reaches only dismiss().
        switch (v.getId()){
            case R.id.tvWechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tvPYQ:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tvQq:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.tvKJ:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case R.id.tvSN:
                shareTo(SHARE_MEDIA.SINA);
                break;
        }

        // Runs after every click, so the dialog closes as soon as a share has been started,
        // without waiting for its result.
        dismiss();
    }


    private String title;
    private String content;
    private UMImage image;
    private String url;

    /**
     * A non-empty artPhoto string builds the image and artBitmap is ignored. Only a null or empty
     * artPhoto makes the bitmap the thumbnail: for example, artPhoto "" with a bitmap uses the
     * bitmap.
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

        // When the check fails nothing is shared, and onClick still dismisses the dialog.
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

    /**
     * Every callback here only logs or does nothing, so this dialog shows the user no message on
     * success, error or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.logInfo("分享__", "onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.logInfo("分享__", "onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.logInfo("分享__", "onCancel");
        }
    };
}
