/*
 * Takes one still photo and hands its file path back to the launching screen. The launcher starts
 * this screen for a result and passes a type extra. The type picks the hint text and becomes part
 * of the file name. The camera opens only once the preview surface exists and camera permission is
 * granted, whichever of surfaceCreated, onResume or the permission result comes last, and it
 * closes in onPause. A shutter tap takes a picture and writes the JPEG bytes on a worker thread.
 * Back on the UI thread, it either returns the path under result code 18 or restarts the preview
 * for another try.
 */
package cn.zaldarix.createshare.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍摄身份证照片：以请求码 17 启动，拍好后以结果码 18 返回图片路径。
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
    /**
     * Every launch through start uses this code, including launches from subclasses, so callers
     * match it in onActivityResult.
     */
    public static final int REQUEST_CODE = 17;
    /**
     * Set only after a photo is saved. Leaving through the back region finishes without setResult,
     * so the caller gets the platform's cancelled code instead.
     */
    public static final int RESULT_CODE = 18;
    /**
     * Extra key for the saved file's absolute path; callers read it back through getImagePath.
     */
    private static final String IMAGE_PATH = "image_path";
    private static final int REQUEST_CAMERA = 1;
    private SurfaceHolder holder;
    /**
     * The camera can only be bound to the holder after surfaceCreated, so opening waits on this
     * flag.
     */
    private boolean hasSurface;
    /**
     * Never reset, so the permission dialog appears at most once per activity instance, even
     * though openCamera runs on every resume and surface creation.
     */
    private boolean askedPermission;
    /**
     * Set while a capture is being taken and saved, so extra shutter taps are ignored until the UI
     * thread clears it.
     */
    private boolean taking;
    private Camera camera;
    private int type;

    public static void toCameraActivity(Activity activity, int type) {
        start(activity, CameraActivity.class, type);
    }

    /**
     * Protected so subclasses can reuse the same launch with their own class. onCreate reads the
     * type back with a default of 1.
     */
    protected static void start(Activity activity, Class<?> cls, int type) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static String getImagePath(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringExtra(IMAGE_PATH);
    }

    /**
     * Subclasses override this to change the prompt. Here type 2 gives the back-side hint, and any
     * other value gives the front-side one.
     */
    protected String getHint(int type) {
        return type == 2 ? "请拍摄身份证反面" : "请拍摄身份证正面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_take);
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.nav_title)).setText("拍照");
        ((TextView) findViewById(R.id.camera_hint)).setText(getHint(type));
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        findViewById(R.id.camera_take_btn).setOnClickListener(this);
        holder = ((SurfaceView) findViewById(R.id.camera_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface outlived the pause, surfaceCreated will not fire again, so the camera is
        // reopened here.
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Released before super.onPause. A save still running afterwards finds camera null and
        // skips restarting the preview.
        closeCamera();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.camera_take_btn:
                takePicture();
                break;
        }
    }

    private void openCamera() {
        // Several lifecycle paths call this, and the early return keeps a second open from
        // happening.
        if (camera != null) {
            return;
        }
        // Without permission, it asks once and returns. onRequestPermissionsResult calls back in
        // here when permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!askedPermission) {
                askedPermission = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // If open succeeded but a later step threw, this releases the half-set-up camera.
            // camera stays null, so the shutter does nothing.
            closeCamera();
            Global.showToast(this, "无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        // Ignores taps before the camera is open and while a previous capture is still being
        // saved.
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // Only the JPEG callback is passed. Android stops the preview after a capture, which is
        // why a failed save restarts it.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera cam) {
                // The file write runs off the UI thread. The result is then handled on the UI
                // thread, where the camera and taking fields are touched.
                new Thread() {
                    public void run() {
                        final String path = savePicture(data);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                taking = false;
                                if (path == null) {
                                    Global.showToast(CameraActivity.this, "保存照片失败，请重新拍照");
                                    // onPause may have closed the camera during the save, so the
                                    // preview restarts only if the camera is still open.
                                    if (camera != null) {
                                        camera.startPreview();
                                    }
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.putExtra(IMAGE_PATH, path);
                                setResult(RESULT_CODE, intent);
                                finish();
                            }
                        });
                    }
                }.start();
            }
        });
    }

    private String savePicture(byte[] data) {
        // getExternalFilesDir returns null when external storage is unavailable, and then the file
        // goes to internal storage.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // Example: type 2 saved at time 1000 gives camera_2_1000.jpg, so each shot gets its own
        // file.
        File file = new File(dir, "camera_" + type + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            // The path is returned before finally runs, but the stream still gets closed. A failed
            // close after a good write only logs, and the path is still returned.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes go only to the superclass.
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults array counts as a denial; the platform returns empty arrays when
        // the request is interrupted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (hasSurface) {
                openCamera();
            }
        } else {
            Global.showToast(this, "请允许使用相机");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the flag is cleared here; the camera itself is released in onPause.
        hasSurface = false;
    }
}
