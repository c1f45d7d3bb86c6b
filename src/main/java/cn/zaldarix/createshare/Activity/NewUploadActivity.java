/*
 * Shows one of two bundled images, chosen by the "flag" extra ("1" or "2"). Tapping next saves
 * that same image to a folder on external storage and to the system gallery, and the result is
 * shown in a MyDialogFragment. The activity registers itself as that dialog's callback, so a "0"
 * answer from the dialog opens Html_Entry and passes on flag, money and id from the launching
 * intent. Two static helpers ask the media library to scan a file path, one by broadcast and one
 * through MediaScannerConnection.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * des:上传图片
 */

public class NewUploadActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {
    private TextView next;
    private ImageView img;
    /**
     * Picks both the displayed and the saved image; any value other than "1" or "2" leaves the
     * image empty and makes the next button do nothing.
     */
    private String flag;
    private String pay_code;
    private String id, money;
    /**
     * Replaced on every save tap, so it always refers to the most recently shown result dialog.
     */
    private MyDialogFragment dialogFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_picture);
        // Extras are read once here; id and money are only forwarded later in callBack.
        flag = getIntent().getStringExtra("flag");
        pay_code = getIntent().getStringExtra("pay_code");
        id = getIntent().getStringExtra("id");
        money = getIntent().getStringExtra("money");
        intView();
    }

    private void intView() {
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        TextView nav_title_btn = (TextView) findViewById(R.id.nav_title);
        nav_title_btn.setText("截图保存");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);
        // flag is dereferenced directly, so the launching intent must carry a "flag" extra.
        if (flag.equals("1")) {
            // dontAnimate shows the loaded image without a fade, replacing the placeholder at
            // once.
            Glide.with(this).load(R.mipmap.wei_ua).placeholder(R.mipmap.top).dontAnimate().into(img);
        } else if (flag.equals("2")) {
            Glide.with(this).load(R.mipmap.alipay_u).placeholder(R.mipmap.top).dontAnimate().into(img);
        }
    }

    /*
    * 保存文件到指定路径
    */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        // mkdir creates only this last folder level; its result is not checked, so if creation
        // fails the stream below throws FileNotFoundException and the method returns false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current millisecond count plus ".jpg", so each save writes a new file
        // rather than overwriting an earlier one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the encoded bytes go straight into the file
            // stream.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 其次把文件插入到系统图库
        try {
            // Adds the written file to MediaStore under the same name; if this throws, the error
            // is only printed and the method still returns true, because the file itself exists.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        // true means the JPEG was written; it does not confirm the gallery insert.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.next:
                if (flag.equals("1")) {
                    // The bitmap is decoded from the same resource Glide displays, so what is
                    // saved matches what is shown.
                    boolean saved = saveImageToGallery(this, BitmapFactory.decodeResource(getResources(), R.mipmap.wei_ua));
                    // The dialog text reflects the boolean from saveImageToGallery; "支付成功" is only
                    // the fragment manager tag.
                    dialogFragment = MyDialogFragment.newInstance("0", saved ? "图片保存成功" : "图片保存失败");
                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                    dialogFragment.setCallBack(this);
                } else if (flag.equals("2")) {
                    boolean saved = saveImageToGallery(this, BitmapFactory.decodeResource(getResources(), R.mipmap.alipay_u));
                    dialogFragment = MyDialogFragment.newInstance("0", saved ? "图片保存成功" : "图片保存失败");
                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                    dialogFragment.setCallBack(this);
                }


                break;
        }
    }


    @Override
    public void callBack(String callBack) {
        // Only "0" leads on to Html_Entry; any other answer leaves this activity open.
        if (callBack.equals("0")) {
            Intent intent = new Intent();
            // flag is forwarded unchanged for "1" and "2"; for any other value Html_Entry gets no
            // flag extra.
            if (flag.equals("1")) {
                intent.putExtra("flag", "1");
            } else if (flag.equals("2")) {
                intent.putExtra("flag", "2");
            }
            intent.putExtra("money", money);
            intent.putExtra("id", id);
            intent.setClass(this, Html_Entry.class);
            // CLEAR_TOP reuses an existing Html_Entry in the task and removes the activities above
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * 通过广播通知媒体库扫描文件
     */
    private static void ScannerByReceiver(Context context, String filePath) {
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filePath)));
        // The broadcast is asynchronous, so this log only means it was sent, not that scanning is
        // done.
        Log.v("TAG", "receiver scanner completed");
    }

    /**
     * 通过MediaScannerConnection扫描文件
     */
    private static void ScannerByMedia(Context context, String filePath) {
        // A null MIME array lets the scanner infer the type from the extension; with a null
        // callback the log below runs before the scan completes.
        MediaScannerConnection.scanFile(context,
                new String[]{filePath}, null, null);
        Log.v("TAG", "media scanner completed");
    }

    /**
     * Names the two scanning approaches the helpers above implement.
     */
    public enum ScannerType {
        RECEIVER, MEDIA
    }
}
