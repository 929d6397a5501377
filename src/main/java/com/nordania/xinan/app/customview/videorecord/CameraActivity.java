package com.nordania.xinan.app.customview.videorecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the video recorder (the camera is a device, not available here): a plain screen
 * whose record button writes a small video file and hands its path back the way the recorder
 * does, result code {@link #RESULT_RECORDED} with the path in {@link #EXTRA_VIDEO_PATH}. The file
 * is an MP4 container holding only its "ftyp" header and a free box with the recording's time and
 * camera, since no frames can be captured. Back or cancel returns RESULT_CANCELED.
 */
public class CameraActivity extends Activity {

    /** Result code of a finished recording. */
    public static final int RESULT_RECORDED = 2;
    /** Extra holding the recorded file's absolute path. */
    public static final String EXTRA_VIDEO_PATH = "intent_extra_video_path";
    private static final String EXTRA_FRONT_CAMERA = "intent_extra_front_camera";

    private boolean frontCamera;

    /**
     * @param frontCamera record with the front camera (the face check films the user)
     */
    public static void start(Activity activity, boolean frontCamera, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_FRONT_CAMERA, frontCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frontCamera = getIntent().getBooleanExtra(EXTRA_FRONT_CAMERA, false);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);

        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setText(frontCamera ? "前置摄像头" : "后置摄像头");
        layout.addView(hint);

        Button record = new Button(this);
        record.setText("录制");
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
        layout.addView(record);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }

    /** Writes the file and returns its path to the caller. */
    void record() {
        try {
            File file = writeVideo();
            Intent data = new Intent();
            data.putExtra(EXTRA_VIDEO_PATH, file.getAbsolutePath());
            setResult(RESULT_RECORDED, data);
        } catch (IOException e) {
            LogUtil.logInfo("CameraActivity", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private File writeVideo() throws IOException {
        File dir = new File(AppConfig.cameraDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(getCacheDir(), "camera");
            dir.mkdirs();
        }
        long now = System.currentTimeMillis();
        File file = new File(dir, "VID_" + now + ".mp4");
        byte[] note = ("recorded " + now + (frontCamera ? " front" : " back")).getBytes("UTF-8");
        ByteBuffer buffer = ByteBuffer.allocate(24 + 8 + note.length);
        // ftyp box: size, type, major brand, minor version, compatible brands
        buffer.putInt(24).put("ftyp".getBytes("US-ASCII")).put("isom".getBytes("US-ASCII")).putInt(0x200)
                .put("isom".getBytes("US-ASCII")).put("mp41".getBytes("US-ASCII"));
        // free box carrying the note
        buffer.putInt(8 + note.length).put("free".getBytes("US-ASCII")).put(note);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(buffer.array());
        } finally {
            out.close();
        }
        return file;
    }
}
