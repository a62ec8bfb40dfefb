/*
 * Collects four document photos for a loan application, keyed zjz1 to zjz4, and uploads them. Each
 * image view opens TakePhotoActivity with its own key and request code, and onActivityResult
 * stores the returned path and flag and caches a downsampled bitmap in the static ZJZmap.
 * Submitting first checks that all four are set and distinct. It then posts to CANBORROW to
 * confirm there is no unpaid bill, and only then sends a multipart upload whose reply arrives
 * through a Handler on the main thread. A successful reply stores the server paths in the "grxx"
 * preferences, which later launches read to prefill the paths and to download the cached bitmaps
 * again.
 */
package com.garrono.djb.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.bean.CanBorrowBean;
import com.garrono.djb.bean.JdXXResponse;
import com.garrono.djb.util.form_upload.MultiUpload;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class Mloan4Activity extends ActionBarActivity {
    private Toolbar toolbar;
    private ImageView iv_sfz;
    private ImageView iv_sfz2;
    private ImageView iv_xsz;
    private ImageView iv_zpz;
    private Button bn_ok;
    JdXXResponse jdXXResponse;
    MyDialog mdialog;
    /**
     * Static, so it is shared by every instance and outlives a restarted activity; keys are "zjz1"
     * to "zjz4", filled either by downLoadZJZ or by putBitmapIntoMap.
     */
    public static Map<String, Bitmap> ZJZmap = new HashMap<String, Bitmap>();
    /**
     * Holds only the most recently decoded bitmap, which onDestroy recycles.
     */
    Bitmap bitmap = null;//内存释放

    /**
     * Each request code pairs with one photo slot: 301 is zjz1, 302 is zjz2, 303 is zjz3 and 304
     * is zjz4; onActivityResult uses them to decide which path and flag to update.
     */
    private final int REQUEST_CODE_MLOAN4_1 = 301;
    private final int REQUEST_CODE_MLOAN4_2 = 302;
    private final int REQUEST_CODE_MLOAN4_3 = 303;
    private final int REQUEST_CODE_MLOAN4_4 = 304;
    /**
     * Either server paths restored from "grxx" or local file paths returned by TakePhotoActivity;
     * empty means the slot is unset.
     */
    String zjz1path = "", zjz4path = "", zjz2path = "", zjz3path = "";
    /**
     * A flag turns true once TakePhotoActivity reports a usable photo for that slot, or when
     * initView finds saved server paths.
     */
    boolean zjz1flag = false, zjz2flag = false, zjz3flag = false, zjz4flag = false;
    boolean islogging = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mloan4);
        islogging = getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getBoolean("ISLOGIN", false);
        // The four paths start from the values saved after the last successful upload, so a
        // returning user need not pick the photos again.
        zjz4path = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("zlscxx_zjz4", "");
        zjz3path = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("zlscxx_zjz3", "");
        zjz2path = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("zlscxx_zjz2", "");
        zjz1path = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("zlscxx_zjz1", "");


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("资料上传");
        toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
        toolbar.setBackgroundResource(R.color.toolbarcolor);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
        // If any one of the four cached bitmaps is missing, all four are downloaded again instead
        // of only the missing one.
        if (ZJZmap.get("zjz1") == null || ZJZmap.get("zjz2") == null || ZJZmap.get("zjz3") == null || ZJZmap.get("zjz4") == null) {
            downLoadZJZ();
        }
    }

    public void downLoadZJZ() {
        SharedPreferences sp = getSharedPreferences("grxx", Context.MODE_PRIVATE);

        final String url1 = sp.getString("zlscxx_zjz1", "");
        final String url2 = sp.getString("zlscxx_zjz2", "");
        final String url3 = sp.getString("zlscxx_zjz3", "");
        final String url4 = sp.getString("zlscxx_zjz4", "");

        // A missing preference gives "" and the literal text "null" is treated the same way; if
        // any of the four is absent, nothing is fetched and no dialog is shown.
        if (url1.equals("") || url2.equals("") || url3.equals("") || url4.equals("")
                || url1.equals("null") || url2.equals("null") || url3.equals("null") || url4.equals("null")) {

            return;
        } else {
            mdialog = new MyDialog(this, "资料同步中", false);
            mdialog.show();
            // 创建Handler，关闭进度对话框
            final Handler dHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mdialog.dismiss();
                }
            };
            // loadImageSync blocks, so the four downloads run one after another on a separate
            // thread; the map is filled before the empty message tells the handler to close the
            // dialog.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Bitmap zjz1 = ImageLoader.getInstance().loadImageSync(PublicStatic.APPURL + url1);
                    Bitmap zjz2 = ImageLoader.getInstance().loadImageSync(PublicStatic.APPURL + url2);
                    Bitmap zjz3 = ImageLoader.getInstance().loadImageSync(PublicStatic.APPURL + url3);
                    Bitmap zjz4 = ImageLoader.getInstance().loadImageSync(PublicStatic.APPURL + url4);
                    ZJZmap.put("zjz1", zjz1);
                    ZJZmap.put("zjz2", zjz2);
                    ZJZmap.put("zjz3", zjz3);
                    ZJZmap.put("zjz4", zjz4);
                    dHandler.sendEmptyMessage(0);
                }

            }).start();
        }
    }

    private void initView() {
        iv_sfz = (ImageView) findViewById(R.id.iv_mloan4_sfz);
        iv_sfz2 = (ImageView) findViewById(R.id.iv_mloan4_sfz2);
        iv_xsz = (ImageView) findViewById(R.id.iv_mloan4_xsz);
        iv_zpz = (ImageView) findViewById(R.id.iv_mloan4_zpz);
        bn_ok = (Button) findViewById(R.id.bn_mloan4_ok);
        MyOnClick myOnClick = new MyOnClick();
        iv_sfz.setOnClickListener(myOnClick);
        iv_sfz2.setOnClickListener(myOnClick);
        iv_xsz.setOnClickListener(myOnClick);
        iv_zpz.setOnClickListener(myOnClick);
        bn_ok.setOnClickListener(myOnClick);
        // Only zjz1path is checked: when it holds a saved value, all four slots show their filled
        // images and all four flags are set, on the assumption that the other paths were saved
        // with it.
        if (!zjz1path.equals("null") && !zjz1path.equals("")) {
            iv_sfz.setImageResource(R.drawable.ziliao01_03);
            iv_sfz2.setImageResource(R.drawable.ziliao01_03);
            iv_xsz.setImageResource(R.drawable.ziliao01_05);
            iv_zpz.setImageResource(R.drawable.ziliao01_09);

            zjz1flag = true;
            zjz3flag = true;
            zjz2flag = true;
            zjz4flag = true;
        }
    }

    private class MyOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                // The slot-to-key mapping is not in view order: the second ID view uses key 4 and
                // request 304, while the zjz3 slot goes through ziPaiDialog first.
                case R.id.iv_mloan4_sfz:
                    intent.setClass(Mloan4Activity.this, TakePhotoActivity.class);
                    intent.putExtra("mloan4_key", 1);
                    intent.putExtra("zjzph", zjz1path);
                    startActivityForResult(intent, REQUEST_CODE_MLOAN4_1);
                    break;
                case R.id.iv_mloan4_sfz2:
                    intent.setClass(Mloan4Activity.this, TakePhotoActivity.class);
                    intent.putExtra("mloan4_key", 4);
                    intent.putExtra("zjzph", zjz4path);
                    startActivityForResult(intent, REQUEST_CODE_MLOAN4_4);
                    break;
                case R.id.iv_mloan4_xsz:
                    intent.setClass(Mloan4Activity.this, TakePhotoActivity.class);
                    intent.putExtra("mloan4_key", 2);
                    intent.putExtra("zjzph", zjz2path);
                    startActivityForResult(intent, REQUEST_CODE_MLOAN4_2);
                    break;
                case R.id.iv_mloan4_zpz:
                    ziPaiDialog(intent);
                    break;
                case R.id.bn_mloan4_ok:
                    // Submission needs every flag true and every path non-empty; for example, a
                    // photo taken with flag false leaves its slot blocked even though the path is
                    // stored.
                    if (!zjz1flag || !zjz2flag || !zjz3flag || !zjz4flag
                            || zjz1path.equals("") || zjz2path.equals("") || zjz3path.equals("") || zjz4path.equals("")) {
                        Toast.makeText(Mloan4Activity.this, "请确认图片是否都选择完毕", Toast.LENGTH_SHORT).show();
                    } else if (zjz1path.equals(zjz2path) || zjz1path.equals(zjz3path)
                            || zjz1path.equals(zjz4path) || zjz2path.equals(zjz3path)
                            || zjz2path.equals(zjz4path) || zjz3path.equals(zjz4path)) {
                        Toast.makeText(Mloan4Activity.this, "您要上传的图片有重复的出现，请确认后再次提交", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only reached when the checks pass; the eligibility request runs first,
                        // and its success starts toHttp.
                        canBorrowPost();
                    }

                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Shows a single-button notice asking for a half-body photo holding the ID card before the
     * camera screen opens for the zjz3 slot.
     */
    private void ziPaiDialog(final Intent intent) {
        final AlertDialog dlg = new AlertDialog.Builder(Mloan4Activity.this).create();
        // The dialog is shown before its window content is replaced with the custom layout.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog);
        dlg.setCanceledOnTouchOutside(false);
        Button button_ok = (Button) window.findViewById(R.id.button_dialog_1);
        TextView title = (TextView) window.findViewById(R.id.textView1);
        title.setText("温馨提示");
        TextView textView = (TextView) window.findViewById(R.id.textView_dialog_1);
        String str = "为了加快放款速度，请上传手持个人身份证的半身照。";
        textView.setText(str);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();

                // Reuses the Intent built in onClick and fills it only when the user confirms, so
                // closing the notice starts nothing.
                intent.setClass(Mloan4Activity.this, TakePhotoActivity.class);
                intent.putExtra("mloan4_key", 3);
                intent.putExtra("zjzph", zjz3path);

                startActivityForResult(intent, REQUEST_CODE_MLOAN4_3);
            }
        });
        // Hides the divider and the second-button row, leaving the confirm button as the only way
        // out, since outside taps are ignored.
        ImageView xian = (ImageView) window.findViewById(R.id.xian);
        xian.setVisibility(View.GONE);
        LinearLayout btn2_ll = (LinearLayout) window.findViewById(R.id.btn2_ll);
        btn2_ll.setVisibility(View.GONE);
    }

    public void canBorrowPost(){
        mdialog = new MyDialog(this, "加载中", false);
        mdialog
                .show();
        KJHttp kjHttp = new KJHttp();
        KJStringParams params = new KJStringParams();
        CanBorrowBean canBorrowBean = new CanBorrowBean();
        // The account ID comes from the login preferences and defaults to 0 if it was never
        // stored.
        canBorrowBean.setZhid(getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("ZHID", 0));
        final Gson gson = new Gson();
        String json = gson.toJson(canBorrowBean);
        params.put("keyword", json);
        kjHttp.urlPost(PublicStatic.CANBORROW, params, new StringCallBack() {
            @Override
            public void onSuccess(String t) {
                mdialog.dismiss();
                List<JdXXResponse> jdXXResponses = gson.fromJson(t, new TypeToken<List<JdXXResponse>>() {
                }.getType());
                // A null or empty reply list gives a fresh JdXXResponse, so the flag check below
                // always has an object to read.
                jdXXResponse = jdXXResponses == null || jdXXResponses.size() == 0 ? new JdXXResponse() : jdXXResponses.get(0);

                // Only flag 1, meaning an unpaid bill exists, blocks the upload; any other value
                // goes on to toHttp.
                if (jdXXResponse.getFlag() == 1) {
                    Toast.makeText(Mloan4Activity.this, "您当前有未还清账单，还不能再次申请借款！", Toast.LENGTH_SHORT).show();
                } else {
                    toHttp();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo,
                                  String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The progress dialog is closed on both paths, so a failed request leaves the
                // screen usable for another try.
                mdialog.dismiss();
                Toast.makeText(Mloan4Activity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void toHttp() {
        // Replaces the dialog in mdialog; the eligibility dialog was already dismissed in
        // onSuccess.
        mdialog = new MyDialog(this, "正在上传，请稍后", false);
        mdialog.show();
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 comes from uploadSuccess with the reply body in obj; what 0 comes from
                // connectTimeOut and carries no body.
                if (msg.what == 1) {
                    mdialog.dismiss();
                    String result = msg.obj.toString();
                    Gson gson = new Gson();
                    try {
                        JdXXResponse response = gson.fromJson(result, JdXXResponse.class);

                        if (response.getFlag() == 1) {
                            Intent intent = new Intent();

                            // The returned server paths overwrite the "grxx" entries, which
                            // onCreate and downLoadZJZ read on the next launch.
                            getSharedPreferences("grxx", Context.MODE_PRIVATE).edit().putString("zlscxx_zjz1", response.getHyxx().getZjz1()).commit();
                            getSharedPreferences("grxx", Context.MODE_PRIVATE).edit().putString("zlscxx_zjz2", response.getHyxx().getZjz2()).commit();
                            getSharedPreferences("grxx", Context.MODE_PRIVATE).edit().putString("zlscxx_zjz3", response.getHyxx().getZjz3()).commit();
                            getSharedPreferences("grxx", Context.MODE_PRIVATE).edit().putString("zlscxx_zjz4", response.getHyxx().getZjz4()).commit();
                            Toast.makeText(Mloan4Activity.this, response.getMassages(), Toast.LENGTH_SHORT).show();
                            // The result Intent carries mloan4coflag true back to whichever
                            // activity started this one for a result.
                            intent.setClass(Mloan4Activity.this, Mloan1Activity.class);
                            intent.putExtra("mloan4coflag", true);
                            setResult(RESULT_OK, intent);
                            finish();

                            Toast.makeText(Mloan4Activity.this, response.getMassages(), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(Mloan4Activity.this, response.getMassages(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A reply that fails to parse or lacks the expected fields is handled like
                        // a timeout.
                        e.printStackTrace();
                        mdialog.dismiss();
                        Toast.makeText(Mloan4Activity.this, "资料上传失败，请重新尝试", Toast.LENGTH_SHORT).show();
                        // Restarting this activity reloads the path fields from the "grxx"
                        // preferences, so any photos picked this session but never uploaded are
                        // lost.
                        Intent intent = new Intent(Mloan4Activity.this, Mloan4Activity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    mdialog.dismiss();
                    Toast.makeText(Mloan4Activity.this, "资料上传失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Mloan4Activity.this, Mloan4Activity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        upload(mHandler);
    }

    public void upload(final Handler mHandler) {
        // The callbacks do no UI work themselves; they wrap their outcome in a Message for the
        // handler built in toHttp.
        MultiUpload.IuploadProgress iuploadProgress = new MultiUpload.IuploadProgress() {

            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadSuccess(String success) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = success;
                mHandler.sendMessage(msg);
            }

            @Override
            public void connectTimeOut() {
                Message msg = Message.obtain();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }

        };

        List<BasicNameValuePair> texts = new ArrayList<BasicNameValuePair>();
        // The member ID is sent as the text field "id" and becomes "-1" if it was never stored.
        int hyid = getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("HYXXID", -1);
        texts.add(new BasicNameValuePair("id", hyid + ""));
        // Keyed by File with the form field name as the value, so each file goes up under its slot
        // name zjz1 to zjz4.
        HashMap<File, String> files = new HashMap<File, String>();
        System.out.println("-----" + zjz1path);
        System.out.println("-----" + zjz2path);
        System.out.println("-----" + zjz3path);
        System.out.println("-----" + zjz4path);
        // A path is added unless the text "hyzjz" starts exactly at index 1; otherwise that slot
        // is left out of the upload.
        if (zjz1path.indexOf("hyzjz") != 1) {
        files.put(new File(zjz1path), "zjz1");
        }
        if (zjz2path.indexOf("hyzjz") != 1) {
        files.put(new File(zjz2path), "zjz2");
        }
        if (zjz3path.indexOf("hyzjz") != 1) {
        files.put(new File(zjz3path), "zjz3");
        }
        if (zjz4path.indexOf("hyzjz") != 1) {
            files.put(new File(zjz4path), "zjz4");
        }
        String url = PublicStatic.WSZLSC;
        MultiUpload multiUpload = new MultiUpload(url, iuploadProgress);
        multiUpload.upload(texts, files);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the zjz1 and zjz4 results are also saved to the "zjz" preferences; zjz2 and zjz3
        // stay in memory only.
        SharedPreferences.Editor ed = getSharedPreferences("zjz", Context.MODE_PRIVATE).edit();
        switch (requestCode) {
            case REQUEST_CODE_MLOAN4_1:
                if (resultCode == RESULT_OK) {
                    // The path is taken even when the flag is false, but the image and cached
                    // bitmap change only when the flag is true.
                    zjz1flag = data.getBooleanExtra("zjz1flag", false);
                    zjz1path = data.getStringExtra("zjz1path");
                    ed.putString("zjz1path", data.getStringExtra("zjz1path")).commit();
                    if (zjz1flag) {
                        iv_sfz.setImageResource(R.drawable.ziliao01_03);
                        putBitmapIntoMap("zjz1", zjz1path);
                    }
                }
                break;
            case REQUEST_CODE_MLOAN4_2:
                if (resultCode == RESULT_OK) {
                    zjz2flag = data.getBooleanExtra("zjz2flag", false);
                    zjz2path = data.getStringExtra("zjz2path");
                    if (zjz2flag) {
                        iv_xsz.setImageResource(R.drawable.ziliao01_05);
                        putBitmapIntoMap("zjz2", zjz2path);
                    }
                }
                break;
            case REQUEST_CODE_MLOAN4_3:
                if (resultCode == RESULT_OK) {
                    zjz3flag = data.getBooleanExtra("zjz3flag", false);
                    zjz3path = data.getStringExtra("zjz3path");
                    if (zjz3flag) {
                        iv_zpz.setImageResource(R.drawable.ziliao01_09);
                        putBitmapIntoMap("zjz3", zjz3path);
                    }
                }
                break;
            case REQUEST_CODE_MLOAN4_4:
                if (resultCode == RESULT_OK) {
                    zjz4flag = data.getBooleanExtra("zjz4flag", false);
                    zjz4path = data.getStringExtra("zjz4path");
                    ed.putString("zjz4path", data.getStringExtra("zjz4path")).commit();
                    if (zjz4flag) {
                        iv_sfz2.setImageResource(R.drawable.ziliao01_03);
                        putBitmapIntoMap("zjz4", zjz4path);
                    }
                }
            // The zjz4 case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    public void putBitmapIntoMap(String zjzFlag, String picpath) {

        System.out.println("---" + picpath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height; a 4000 by 3000 photo
        // becomes 1000 by 750, one sixteenth of the pixels.
        options.inSampleSize = 4;
        // The field is reassigned on each call, so only the last decoded bitmap is reachable
        // through it; the earlier ones remain referenced only by ZJZmap.
        bitmap = BitmapFactory.decodeFile(picpath, options);
        ZJZmap.put(zjzFlag, bitmap);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Bitmap内存释放
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only the bitmap still held in the field; the isRecycled check avoids recycling
        // it twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
