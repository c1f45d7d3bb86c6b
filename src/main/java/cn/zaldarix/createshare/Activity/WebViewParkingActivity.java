/*
 * Hosts a web payment page for a parking order in the base class's WebView and watches the page's
 * network traffic to learn the outcome. openActivity hands the URL and order id to openWebView,
 * and initText1 keeps the text it receives as order_id. Every resource request goes through
 * getParkingStatus. When a URL matches the status fragments or YueDongHttpPost.FreeParkingUrlGc,
 * the app fetches that URL itself, reads the result code and passes it with order_id to
 * sendParkingResult. A successful report, or a page-script call to AJOperation.showOrderActivity,
 * shows a toast, opens OrderActivity with flag "1" and closes this screen; page alert, confirm and
 * prompt calls appear as native dialogs.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import cn.zaldarix.createshare.BaseActivity.BaseWebView;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.z_utils.Logutil;

import com.orhanobut.logger.Logger;

import org.json.JSONObject;

/**
 * 加载一个网址
 */

public class WebViewParkingActivity extends BaseWebView implements View.OnClickListener {

    /**
     * The order this page belongs to. It stays empty until initText1 sets it and is sent with
     * every status report.
     */
    private String order_id = "";
    /**
     * Fixed URL part. A request counts as the status callback only when its URL contains both this
     * and statusBurl.
     */
    private static final String statusAurl = "//merchant.ajbcloud.com/parkingMerchantApi/merchant/cardPayment?cardType=&carNumber=";
    private static final String statusBurl = "&cardNumber=&qrcode=f41ed443-638a-4ae6&_=";

    public WebViewParkingActivity() {
    }

    /**
     * 启动WEBVIEW
     *
     * @param url     请求得到的URL
     */
    public static void openActivity(Context context, String url, String order_id) {
        openWebView(context, WebViewParkingActivity.class, url, order_id);
    }

    @Override
    protected void initText1(String text1) {
        this.order_id = text1;
    }

    @Override
    protected void initWebView(String url) {
        webView.loadUrl(url);

        // Script must be enabled for the page itself and for the AJOperation bridge to work.
        webView.getSettings().setJavaScriptEnabled(true); // 允许JavaScript
        // Page script reaches showOrderActivity as AJOperation.showOrderActivity(). Only methods
        // marked @JavascriptInterface are reachable through it.
        webView.addJavascriptInterface(new AndroidToJs(), "AJOperation");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link loads in this same WebView, and returning true stops the system from
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // From API 21 WebView calls this overload, and its default super implementation
                // forwards to the String overload below. The opposite version checks therefore let
                // each URL reach getParkingStatus once; on older versions only the String overload
                // is called.
                if (Build.VERSION.SDK_INT >= 21) {
                    String url = request.getUrl().toString();
                    getParkingStatus(url);
                }

                // Returning the default response lets the request load normally, so this hook only
                // observes the URL.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (Build.VERSION.SDK_INT < 21) {
                    getParkingStatus(url);
                }

                return super.shouldInterceptRequest(view, url);
            }
        });

        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // The dialog cannot be cancelled, so the user must tap OK, which releases the page
                // script waiting on alert(). Returning true tells WebView the dialog is handled
                // here.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // OK confirms and Cancel cancels, so the script's confirm() receives true or
                // false.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, final String defaultValue,
                                      final JsPromptResult result) {
                // On OK, whatever the user typed is returned to the page's prompt(); Cancel
                // returns null.
                final EditText et = new EditText(view.getContext());

                new AlertDialog.Builder(view.getContext())
                        .setTitle("")
                        .setMessage(message)
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm(et.getText().toString());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });

    }

    private void getParkingStatus(String url) {
        // Both fragments must appear together, or the free-parking URL must appear on its own; for
        // example, a URL holding only statusAurl is ignored. Every resource passes through here,
        // so this test decides when the extra request is made.
        if ((url.contains(statusAurl) && url.contains(statusBurl)) || url.contains(YueDongHttpPost.FreeParkingUrlGc)) {
            Logutil.i("拦截到回调接口，向接口获取一次数据");
            // The same URL is requested again by the app so that its JSON answer can be read.
            YueDongHttpPost.getParkingStatus(url, new YueDongHttpPostCallback() {
                               @Override
                               public void callBack(final String json) {
                                   // Once the activity is finishing, the answer is dropped.
                                   if (WebViewParkingActivity.this.isFinishing()) {
                                       return;
                                   }
                                   WebViewParkingActivity.this.runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           try {
                                               JSONObject obj = new JSONObject(json);
                                               Logger.json(json);
                                               // getInt and getString throw if result, message or
                                               // data is missing, and that skips the report.
                                               int result = obj.getInt("result");
                                               String msg = obj.getString("message");
                                               String dataStr = obj.getString("data");
                                               // data is parsed as an object only when its text
                                               // starts with '{', so an empty or non-object data
                                               // field is passed over.
                                               if (!dataStr.equals("") && dataStr.charAt(0) == '{') {
                                                   JSONObject data = obj.getJSONObject("data");
                                                   String payStatus = data.getString("payStatus");
                                               }
                                               // The result code is reported whatever its value, as
                                               // a decimal string; for example, 1 becomes "1" and 0
                                               // becomes "0".
                                               if (result == 1) {
                                                   sendParkingResult(order_id, result + "");
                                               } else {
                                                   sendParkingResult(order_id, result + "");
                                               }

                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   });
                               }
                           }

            );
        }
    }

    private void sendParkingResult(String order_id, String result) {
        // Reports the order and its code. Only answer.result 1 leaves the page; any other answer
        // is logged and the screen stays open.
        YueDongHttpPost.sendParkingResult(order_id, result, new YueDongHttpPostCallback() {
                    @Override
                    public void callBack(final String json) {
                        if (WebViewParkingActivity.this.isFinishing()) {
                            return;
                        }

                        WebViewParkingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logutil.i(json);
                                try {
                                    ServerAnswer answer = new ServerAnswer(json);
                                    if (answer.result == 1) {
                                        Global.showToast("操作成功！");
                                        Intent in = new Intent();
                                        in.putExtra("flag", "1");
                                        // With CLEAR_TOP, an OrderActivity already in the task is
                                        // brought forward and the screens above it are closed, and
                                        // finish then removes this screen as well.
                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        in.setClass(WebViewParkingActivity.this, OrderActivity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

        );
    }

    /**
     * Exposed to page script under the name AJOperation. Its one method makes the same jump to
     * OrderActivity as a successful status report, without contacting the server.
     */
    public class AndroidToJs {
        @JavascriptInterface
        public void showOrderActivity() {
            Global.showToast("操作成功！");
            Intent in = new Intent();
            in.putExtra("flag", "1");
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.setClass(WebViewParkingActivity.this, OrderActivity.class);
            startActivity(in);
            finish();
        }
    }

}
