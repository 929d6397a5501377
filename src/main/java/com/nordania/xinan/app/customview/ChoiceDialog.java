package com.nordania.xinan.app.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nordania.xinan.R;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.takephoto.TakePhotoHelper;

/**
 * Bottom sheet for one picture: take a photo or pick one from the gallery, with the picture
 * cropped when the screen asks for it (the avatar does). Like TakePhotoDialog, both rows hand the
 * request to TakePhotoHelper with the screen's TakePhoto, and the result comes back to the
 * screen's takeSuccess/takeFail/takeCancel. The rows carry the ids of dialog_edit_photo
 * (llayTakePicture, tvPhoto, tvCancel).
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

    private final TakePhotoActivity activity;
    private final boolean crop;
    private final TakePhotoHelper photoPicker;

    public ChoiceDialog(TakePhotoActivity activity, int themeResId, boolean crop) {
        super(activity, themeResId);
        this.activity = activity;
        this.crop = crop;
        this.photoPicker = TakePhotoHelper.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout sheet = SheetRows.newSheet(getContext());
        SheetRows.addRow(sheet, "拍照", R.id.llayTakePicture, this);
        SheetRows.addRow(sheet, "从相册选择", R.id.tvPhoto, this);
        SheetRows.addRow(sheet, "取消", R.id.tvCancel, this);
        SheetRows.attach(this, sheet);
    }

    @Override
    public void onClick(View v) {
        // 1 is the camera and 2 the gallery, as in TakePhotoDialog.
        switch (v.getId()) {
            case R.id.llayTakePicture:
                photoPicker.takePhoto(activity, activity.getTakePhoto(), 1, crop, false);
                break;
            case R.id.tvPhoto:
                photoPicker.takePhoto(activity, activity.getTakePhoto(), 2, crop, false);
                break;
            default:
                break;
        }
        cancel();
    }
}
