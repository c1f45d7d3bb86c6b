/*
 * Scans QR codes from the live camera preview and passes the decoded text on to
 * SelectChargeActivity as the pile number. The camera opens once the surface exists and permission
 * is granted, and startup registers a one-shot preview callback that delivers a single frame. Each
 * frame is decoded on a worker thread. A miss re-arms the one-shot callback from the UI thread, so
 * a new frame is requested only after the last one failed. A hit opens the next screen and
 * finishes this one, while a button leads to manual entry instead.
 */
package cn.zaldarix.createshare.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫：相机预览帧用 zxing 解码，扫到的充电桩编号交给 SelectChargeActivity。
 * flag "1" 来自充电页面，"0" 来自首页/租车页面。
 */
public class CaptureActivity2 extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_CAMERA = 1;
    private SurfaceHolder holder;
    /**
     * The camera can only be bound to the holder after surfaceCreated, so opening waits on this
     * flag.
     */
    private boolean hasSurface;
    /**
     * Never reset, so the permission dialog appears at most once per activity instance.
     */
    private boolean askedPermission;
    private Camera camera;
    /**
     * One reader serves every frame. decodeWithState relies on the hints set in onCreate staying
     * in place between calls.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_scan);
        // The flag only changes the title here: "1" gives the charging title, and any other value
        // or none gives the general one.
        String flag = getIntent().getStringExtra("flag");
        ((TextView) findViewById(R.id.nav_title)).setText("1".equals(flag) ? "扫码充电" : "扫一扫");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        findViewById(R.id.scan_edit_btn).setOnClickListener(this);
        holder = ((SurfaceView) findViewById(R.id.scan_preview)).getHolder();
        holder.addCallback(this);
        // Limiting formats to QR_CODE means only the QR decoder runs on each frame, and text is
        // read as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.scan_edit_btn:
                Intent intent = new Intent();
                // Manual entry path for when scanning is not possible.
                intent.setClass(this, ScaChargeActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!askedPermission) {
                askedPermission = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            return;
        }
        try {
            camera = Camera.open();
            // Rotates only the on-screen preview by 90 degrees. Frames delivered to onPreviewFrame
            // keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the camera reports it as supported, because
            // setParameters throws on an invalid mode. Otherwise the default focus mode stays.
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.startPreview();
            // Fires for one frame only. Every miss must re-arm it, and reopening after a pause
            // arms it again here.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            Global.showToast(this, "无法打开相机，请手动输入编号");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before release. A decode already running still posts back,
            // which is why the UI step checks camera for null before re-arming.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (hasSurface) {
                openCamera();
            }
        } else {
            Global.showToast(this, "请允许使用相机，或手动输入编号");
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // The size is read now, on the callback's thread, because the worker needs width and
        // height to read the raw buffer.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        new Thread() {
            public void run() {
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A hit may already have finished the activity, and nothing more is done
                        // then.
                        if (isFinishing()) {
                            return;
                        }
                        // Text that is empty or only whitespace counts as a miss; a hit is passed
                        // on trimmed.
                        if (text != null && !text.trim().equals("")) {
                            gotoSelectCharge(text.trim());
                        } else if (camera != null) {
                            camera.setOneShotPreviewCallback(CaptureActivity2.this);
                        }
                    }
                });
            }
        }.start();
    }

    private String decode(byte[] data, int width, int height) {
        try {
            // Crops to the whole frame. In the default NV21 preview format, the luminance plane
            // comes first: for 1280×720 that is the first 921600 bytes, which is what gets read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            // Any decode failure, including frames with no code in them, becomes null, so the
            // caller treats it as a miss and re-arms.
            return null;
        } finally {
            // Runs whether or not decoding succeeded, so reader state from one frame does not
            // carry into the next.
            reader.reset();
        }
    }

    private void gotoSelectCharge(String pileid) {
        Intent intent = new Intent();
        intent.setClass(this, SelectChargeActivity.class);
        // The number is passed under rawResult. Finishing afterwards takes the scanner off the
        // back stack.
        intent.putExtra("rawResult", pileid);
        startActivity(intent);
        finish();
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
        // Only the flag is cleared here; the camera is released in onPause.
        hasSurface = false;
    }
}
