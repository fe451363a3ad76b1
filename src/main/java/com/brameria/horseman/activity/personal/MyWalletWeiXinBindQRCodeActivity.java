/*
 * Shows a screen for binding a payment account by QR code and for storing or clearing a real name
 * tied to it. onCreate reads a title extra that picks the mode; in edit mode it also reads a
 * nickname extra that prefills the name box and sets the checkbox. It then asks the server for an
 * authorization URL, encodes it as a QR bitmap on a worker thread and shows it in the image view.
 * Submitting, or unchecking the box, uploads the name or an empty string, and a successful upload
 * closes the screen in edit mode. Saving writes the shown QR image as a JPEG to external storage
 * on an AsyncTask and registers it with the media store.
 */
package com.brameria.horseman.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.utils.BitmapUtil;
import com.brameria.horseman.widget.ClearEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.util.ToastUtil;

public class MyWalletWeiXinBindQRCodeActivity extends BaseActivity {

    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.etReviseInfo)
    ClearEditText etReviseInfo;
    @BindView(R.id.ll_weinxin_nickname)
    LinearLayout llWeixinNickname;
    @BindView(R.id.ImageQRweixin)
    ImageView ImageQRweixin;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.cb_check_nickname)
    CheckBox cbCheckNickname;

    /**
     * Picks the mode: equal to the fixed bind title means bind mode, anything else is edit mode;
     * both onCreate and the upload callback read it.
     */
    private String title;
    private String nickname;
    /**
     * Set by saveImageToGallery on the background thread and read in onPostExecute to show where
     * the image went.
     */
    String appDirPath;
    File appDir;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_bind_qrcode);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra(Constant.TITLE_KEY);
        ToolBarUtil.initToolbarLeftSystem(MyWalletWeiXinBindQRCodeActivity.this, title, R.mipmap.icon_back);

        // In bind mode only the hint changes; the checkbox and name row keep their layout
        // defaults.
        if (title.equals("绑定微信")) {
            etReviseInfo.setHint("请输入你将要绑定的微信号拥有者真实姓名");
        } else {
            nickname = getIntent().getStringExtra("nickname");
            // An empty nickname means no name is stored, so the box starts unchecked and the name
            // row is hidden.
            if (nickname.equals("")) {
                cbCheckNickname.setChecked(false);
                llWeixinNickname.setVisibility(View.GONE);
            } else {
                etReviseInfo.setText(nickname);
                // Moves the cursor to the end of the prefilled name so typing continues after it.
                Selection.setSelection(etReviseInfo.getText(), etReviseInfo.getText().length());

                cbCheckNickname.setChecked(true);
                llWeixinNickname.setVisibility(View.VISIBLE);
            }
        }

        // The QR request runs in both modes.
        getCodeUrl();

    }

    @OnClick({R.id.btnSubmit, R.id.menu_front, R.id.btnSave, R.id.cb_check_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.btnSubmit:
                // Trimmed, so a name of only spaces counts as empty and is rejected while the box
                // is checked.
                String name = etReviseInfo.getText().toString().trim();
                if (cbCheckNickname.isChecked()) {
                    if (name.equals("")) {
                        ToastUtil.shortToast(MyWalletWeiXinBindQRCodeActivity.this, "请输入真实姓名");
                    } else {
                        upLoadName(name);
                    }

                } else {
                    // With the box unchecked, submitting clears the stored name by uploading an
                    // empty string.
                    upLoadName("");
                }

                break;
            case R.id.btnSave:
                saveQRcodeImage();
                break;
            case R.id.cb_check_nickname:
                // The box has already toggled here, so unchecking hides the row and at once clears
                // the stored name on the server.
                if (cbCheckNickname.isChecked()) {
                    llWeixinNickname.setVisibility(View.VISIBLE);
                } else {
                    llWeixinNickname.setVisibility(View.GONE);
                    upLoadName("");
                }
                break;
        }

    }

    /**
     * 网络请求 上传微信真实姓名
     */
    private void upLoadName(String name) {

        // Sends the name as wxpayRealName; an empty string is what clears it.
        new Enterface_base("updatePayInfomation.act", "/client/common/pay/")
                .addParam("wxpayRealName", name)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean isDataOK) {
                        super.showWebFailedToast();
                    }

                    @Override
                    public void onInterfaceSuccess(String Message, String contentJson) {
                        ToastUtil.shortToast(MyWalletWeiXinBindQRCodeActivity.this, "修改成功");
                        // In bind mode the screen stays open so the user can still scan or save
                        // the QR code; in edit mode success closes it.
                        if (!title.equals("绑定微信")) {
                            finish();
                        }
                    }

                    @Override
                    public void onInterfaceFail(String json) {
                        super.onInterfaceFail(json);
                    }

                }, true);
    }


    /**
     * 获取二维码连接
     */
    private void getCodeUrl () {
        new Enterface_base("", "/client/common/pay/wechatCodeUrl.act")
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean isDataOK) {
                        super.showWebFailedToast();
                    }

                    @Override
                    public void onInterfaceSuccess(String Message, String conentJson) {
                        try {
                            JSONObject jsObj = new JSONObject(conentJson);
                            // optString returns an empty string when the key is missing, so
                            // creatQRCODE always receives a non-null string; a parse error is only
                            // logged and the image stays blank.
                            String authorizationUrl = jsObj.optString("authorizationUrl");
                            creatQRCODE(authorizationUrl);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterfaceFail(String json) {
                        super.onInterfaceFail(json);
                    }

                }, true);
    }



    /**
     * Encoding happens off the UI thread; the result is 400 pixels square in black with the app
     * icon drawn over its center, and it is posted back through runOnUiThread because views may
     * only be touched on the UI thread.
     */
    private void creatQRCODE(String CodeUrl) {
        final String bindUrl = CodeUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(bindUrl, 400, getResources().getColor(R.color.black), BitmapUtil.drawableToBitmap(MyWalletWeiXinBindQRCodeActivity.this, R.mipmap.ic_hulian));
                MyWalletWeiXinBindQRCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageQRweixin.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns one of two fixed messages, and onPostExecute tells success from failure by comparing
     * against the success text.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            String end = "保存图片成功";
            try {
                saveImageToGallery(bitmaps[0]);
            } catch (Exception e) {
                // Any exception from the save, including I/O and media store errors, becomes the
                // failure message shown in a long toast.
                end = "保存图片失败";
            }
            return end;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s.equals("保存图片成功")) {
                // Success puts the folder path in tvPath instead of showing a toast.
                tvPath.setText("图片已经保存至" + appDirPath + "/ 文件夹");
            } else {
                Toast.makeText(MyWalletWeiXinBindQRCodeActivity.this, s, Toast.LENGTH_LONG).show();
            }
        }
    }


    private void saveQRcodeImage() {
        // The drawing cache must be enabled before getDrawingCache can return the view's rendered
        // image.
        ImageQRweixin.setDrawingCacheEnabled(true);
        ImageQRweixin.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Bitmap bitmap = Bitmap.createBitmap(ImageQRweixin.getDrawingCache());
        // Only a non-null bitmap starts a save, so nothing happens if no bitmap came back.
        if (bitmap != null) {
            new SaveImageTask().execute(bitmap);
        }
    }

    private void saveImageToGallery(Bitmap bitmap) throws Exception {
        //创建文件夹
        appDir = new File(Environment.getExternalStorageDirectory(), "互联骑手");

        // A single folder level is created under the external storage root when it does not exist
        // yet.
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // Recorded before writing, so the path is available to onPostExecute once the save
        // succeeds.
        appDirPath = appDir.getAbsolutePath();

        //用当前时间给图片命名
        String fileName = System.currentTimeMillis() + ".jpg";
        // The millisecond timestamp in the file name keeps saves made at different moments from
        // overwriting each other.
        File file = new File(appDir, fileName);

        String filePath = file.getAbsolutePath();//获取路径
        FileOutputStream fos = new FileOutputStream(file);

        //输出文件到sd卡 默认为jpeg
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; the image is encoded into memory first and then
        // written in one call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] datas = baos.toByteArray();
        try {
            fos.write(datas);
            fos.flush();
        } finally {
            // The finally closes the stream even when the write fails, and the exception still
            // reaches doInBackground.
            fos.close();
        }
        //把图片保存到系统数据
        MediaStore.Images.Media.insertImage(getContentResolver(), filePath, "", "互联骑手");
        //通知系统图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the menu button: it finishes with the same reverse transition
        // and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
