/*
 * Shows a bottom sheet to take a picture, pick pictures from the gallery, or cancel. Gallery picks
 * are capped at maxCount, which is also shown in the prompt. Both picture choices call the shared
 * TakePhotoHelper with the host activity's TakePhoto object and then cancel the dialog. The camera
 * branch asks for one picture through takePhoto, and the gallery branch uses takePhotoMulti with
 * the limit.
 */
package com.nordania.xinan.app.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.takephoto.TakePhotoHelper;

public class TakePhotoLimitDialog extends Dialog implements View.OnClickListener {

    /**
     * 最大上传图片数
     */
    int maxCount;

    /**
     * This is the instance returned by TakePhotoHelper.getInstance, fetched once in the
     * constructor.
     */
    private TakePhotoHelper photoPicker;

    TakePhotoActivity activity;

    /**
     * The host must be a TakePhotoActivity, because the click handler asks it for its TakePhoto
     * object. maxCount should be the number of pictures still allowed.
     */
    public TakePhotoLimitDialog(final TakePhotoActivity activity, int themeResId, int maxCount) {
        super(activity, themeResId);
        this.activity = activity;
        this.maxCount=maxCount;
        photoPicker=TakePhotoHelper.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_edit_photo,null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params =  window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        TextView phoneTitleTxt = (TextView) findViewById(R.id.tvPhone);
        // The prompt shows maxCount, so passing 3 shows "亲，还可以上传3张图片".
        phoneTitleTxt.setText("亲，还可以上传" + maxCount + "张图片");
        bindListeners(view);
    }

    private void bindListeners(View view){

        LinearLayout takePictureLlay=(LinearLayout)view.findViewById(R.id.llayTakePicture);
        TextView choosePictureTxt=(TextView)view.findViewById(R.id.tvPhoto);
        TextView cancelTxt=(TextView)view.findViewById(R.id.tvCancel);

        takePictureLlay.setOnClickListener(this);
        choosePictureTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llayTakePicture:
                //拍照
                photoPicker.takePhoto(activity,activity.getTakePhoto(),1,false,false);
                // cancel() rather than dismiss() is used, so any cancel listener on the dialog
                // also runs after a choice is made.
                this.cancel();
                break;
            case R.id.tvPhoto:
                //选择照片，最多maxCount张
                photoPicker.takePhotoMulti(activity,activity.getTakePhoto(), 2, false, false,maxCount);
                this.cancel();
                break;
            case R.id.tvCancel:
                this.cancel();
                break;
        }
    }

}
