/*
 * Runs the rider identity-verification screen, which collects a name, an ID number, an area picked
 * from a bundled city list, and three ID photos: front, back and handheld. Each photo comes from
 * the camera or the album and is decoded and shrunk. It is then written to a file on a worker
 * thread and uploaded on the UI thread. The fileUrl the server returns goes into that slot's URL
 * field, and the picture is shown in the slot's ImageView. The submit button checks each input in
 * turn and then posts them with the three URLs and the picked area IDs. A static SpotsDialog,
 * created in initListview and cleared in onDestroy, is shown while a camera photo is compressed
 * and dismissed when its upload starts.
 */
package com.brameria.horseman.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.brameria.horseman.Constant;
import com.brameria.horseman.MyApplication;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_jiekou;
import com.brameria.horseman.enterface.JsonClientHandler_jiekou_extend;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.AssetUtils;
import com.brameria.horseman.utils.MobileInfoUtil;
import com.brameria.horseman.utils.SharePreferences;
import com.brameria.horseman.utils.ValidationUtil;
import com.brameria.horseman.utils.dialogutil.DialogUtil;
import com.brameria.horseman.widget.ClearEditText;
import com.loopj.android.http.RequestParams;

import dmax.dialog.SpotsDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;
import jiemai.com.elecatlibrary.utils.utils.BitMapUtils;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.util.LogUtil;
import steed.framework.android.util.base.FileUtil;

/**
 * Implements View.OnClickListener so one onClick serves both the listeners set in initListview and
 * the tv_area click wired by the generated binder.
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_rode_license_true, iv_rode_license_false, iv_rode_license_all;

    private ImageButton menu_front;

    private ImageView iv_driver_license, iv_car_license, iv_car_photo;

    private Button btn_oks;

    /**
     * Slot the next image belongs to: 1 front, 2 back, 3 handheld, matching the fields sent in
     * getComfirmLoadSuccss. It is set when a choice is made in showPhotoDialog and read later by
     * savebitmapToFile on a worker thread.
     */
    private int mPhotoType;


    /**
     * Camera output file, set by openCamaeraTakePhoto and read by setPic and galleryAddPic when
     * the 356 result arrives.
     */
    private File tempFile;
    private File driverLisenceFile;
    private File carLisenceFile;
    private File carPhotoFile;
    private SimpleDateFormat dateFormat;
    /**
     * The area IDs come from the address picker. The three URLs are fileUrl values from the
     * upload, and submit refuses to run until all three are non-empty.
     */
    private String mProvinceID, mCtiyID, mAreaID, mDrivingLicensePhotoUrl, mdriverLicenseUrl, mcarPhotoUrl;
    @BindView(R.id.et_driver_name)
    ClearEditText etDriverName;
    @BindView(R.id.et_driver_id)
    ClearEditText et_driver_id;
    @BindView(R.id.tv_area)
    TextView tvArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_coupon_get_history);
        // Must follow setContentView so the bound views exist; it also attaches the tv_area click.
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "骑手认证", R.mipmap.icon_back);
        initListview();
    }

    /**
     * Finds the remaining views by hand, sends all their clicks to onClick, shows a dialog for a
     * stored review status, and creates the shared processing dialog.
     */
    private void initListview() {
        iv_rode_license_true = (ImageView) findViewById(R.id.iv_rode_license_true);
        iv_rode_license_false = (ImageView) findViewById(R.id.iv_rode_license_false);
        iv_rode_license_all = (ImageView) findViewById(R.id.iv_rode_license_all);
        menu_front = (ImageButton) findViewById(R.id.menu_front);
        iv_driver_license = (ImageView) findViewById(R.id.iv_driver_license);
        iv_car_license = (ImageView) findViewById(R.id.iv_car_license);
        iv_car_photo = (ImageView) findViewById(R.id.iv_car_photo);
        btn_oks = (Button) findViewById(R.id.btn_oks);

        iv_rode_license_true.setOnClickListener(this);
        iv_rode_license_false.setOnClickListener(this);
        iv_rode_license_all.setOnClickListener(this);
        menu_front.setOnClickListener(this);
        btn_oks.setOnClickListener(this);
        iv_driver_license.setOnClickListener(this);
        iv_car_license.setOnClickListener(this);
        iv_car_photo.setOnClickListener(this);

        // Status 2 means under review; above 2, except 4, means approved. The dialog's only
        // button closes the screen.
        int status = SharePreferences.takeSharePreferenceInt(this, "STATUS", "statu");
        if (status == 2) {
            DialogUtil.showComfimDialog(this, "提示:",
                    "您的实名认证已经在审核中，稍后以短信通知您审核结果，请耐心等待！",
                    R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else if (status > 2 && status != 4) {
            DialogUtil.showComfimDialog(this, "提示:",
                    "您的实名认证已审核通过！",
                    R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
        // Static so setPic and upLoadPhoto can reach it; onDestroy dismisses and clears it.
        Constant.spotsDialog = new SpotsDialog(this, "图片处理中...");
    }

    /**
     * The annotation is how tv_area reaches this method; every other id arrives through
     * setOnClickListener(this).
     */
    @OnClick(R.id.tv_area)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_front:
                finish();
                // Called after finish so the exit uses these animations instead of the default.
                AuthenticationActivity.this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.tv_area:
                showAreaPicker();
                break;
            case R.id.iv_driver_license:
                // A preview image opens the dialog only once its placeholder is GONE, which
                // showPhoto does after a successful upload, so tapping a filled slot replaces its
                // photo. Until then the placeholder's own case handles that slot.
                if (iv_rode_license_true.getVisibility() == View.GONE) {
                    showPhotoDialog(1);
                }
                break;
            case R.id.iv_rode_license_true:
                showPhotoDialog(1);
                break;
            case R.id.iv_car_license:
                if (iv_rode_license_false.getVisibility() == View.GONE) {
                    showPhotoDialog(2);
                }
                break;
            case R.id.iv_rode_license_false:
                showPhotoDialog(2);
                break;
            case R.id.iv_car_photo:
                if (iv_rode_license_all.getVisibility() == View.GONE) {
                    showPhotoDialog(3);
                }
                break;
            case R.id.iv_rode_license_all:
                showPhotoDialog(3);
                break;
            case R.id.btn_oks:
                // The checks run in order and stop at the first failure with its own toast. The
                // request goes out only when name, ID number, area and all three upload URLs pass.
                String name = etDriverName.getText().toString().trim();
                String id = et_driver_id.getText().toString().trim();
                // Evaluated even for an empty id, but the empty-id branch is tested first, so that
                // message is the one shown.
                boolean isTrue = ValidationUtil.isChinaIdCard(id);
                String area = tvArea.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Constant.toastShow.showShort("真实姓名不能为空");
                } else if (TextUtils.isEmpty(id)) {
                    Constant.toastShow.showShort("身份证号不能为空");
                } else if (!isTrue) {
                    Constant.toastShow.showShort("请输入正确的身份证号码");
                } else if (TextUtils.isEmpty(area)) {
                    Constant.toastShow.showShort("请先选择城市");
                } else if (TextUtils.isEmpty(mDrivingLicensePhotoUrl)) {
                    Constant.toastShow.showShort("请先选择身份证正面照");
                } else if (TextUtils.isEmpty(mdriverLicenseUrl)) {
                    Constant.toastShow.showShort("请先选择身份证反面照");
                } else if (TextUtils.isEmpty(mcarPhotoUrl)) {
                    Constant.toastShow.showShort("请先选择手持身份证免冠照片");
                } else {
                    getComfirmLoadSuccss(name, id);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Parses city.json from assets into Province objects and preselects the app-wide province,
     * city and area. A pick writes the three names, separated by spaces, to tvArea and keeps their
     * IDs for submission.
     */
    public void showAreaPicker() {
        String json;
        ArrayList<AddressPicker.Province> data = new ArrayList<>();
        json = AssetUtils.readText(this, "city.json");
        data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
        AddressPicker picker = new AddressPicker(this, data);
        String province = MyApplication.province, city = MyApplication.city, area = MyApplication.area;
        picker.setSelectedItem(province, city, area);

        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                tvArea.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                mProvinceID = province.getAreaId();
                mCtiyID = city.getAreaId();
                mAreaID = county.getAreaId();
            }
        });
        picker.show();
    }

    /**
     * Posts the audit request with the user id, device id, three photo URLs, area IDs, name and ID
     * number. responseCode 0 shows the under-review dialog. Any other code, a connection failure
     * and an interface failure each show their own toast.
     */
    private void getComfirmLoadSuccss(String name, String id) {
        RequestParams params = new RequestParams();
        String deviceId;
        // Falls back to Constant.deviceid when MobileInfoUtil reports an empty device ID.
        if (TextUtils.isEmpty(MobileInfoUtil.getDeviceId())) {
            deviceId = Constant.deviceid;
        } else {
            deviceId = MobileInfoUtil.getDeviceId();
        }
        String userId = SaveUserInfo.getCurrentUserId();
        params.put("userId", userId);
        params.put("serviceNo", deviceId);
        params.put("identityCardFrontalView", mDrivingLicensePhotoUrl);
        params.put("backOfIdCard", mdriverLicenseUrl);
        params.put("handIdentityCard", mcarPhotoUrl);
        params.put("provinceId", mProvinceID);
        params.put("cityId", mCtiyID);
        params.put("areaId", mAreaID);
        params.put("userName", name);
        params.put("userCardNo", id);
        new Enterface_jiekou("/app/invoker/HorsemanService/submitFileAudit", "", params)
                .doRequest(new JsonClientHandler_jiekou_extend() {
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        Constant.toastShow.showShort("连接网络失败!");
                    }

                    @Override
                    public void onInterfaceSuccess(JSONObject contentJson) {
                        try {
                            int responseCode = contentJson.getInt("responseCode");
                            if (responseCode == 0) {
                                DialogUtil.showComfimDialog(AuthenticationActivity.this, "提示:",
                                        "您的实名认证已经在审核中，稍后以短信通知您审核结果，请耐心等待！",
                                        R.anim.tran_pre_in, R.anim.tran_pre_out);

                            } else {
                                Constant.toastShow.showShort("上传失败！");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterfaceFail(String json) {
                        super.onInterfaceFail(json);
                        Constant.toastShow.showShort("提交失败,请重试");
                    }
                }, true);
    }

    /**
     * Offers camera (item 0) or album (item 1). mPhotoType is set when an item is chosen, not when
     * the dialog opens, so cancelling leaves the previous slot in place.
     */
    private void showPhotoDialog(final int type) {
        new AlertDialog.Builder(this).setTitle("请选择").
                setItems(new String[]{"拍照", "本地相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPhotoType = type;
                        switch (which) {
                            case 0:

                                // Without CAMERA permission, a request is sent and the camera is
                                // opened later from onRequestPermissionsResult.
                                if (ContextCompat.checkSelfPermission(AuthenticationActivity.this, Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(AuthenticationActivity.this,
                                            new String[]{Manifest.permission.CAMERA}, Constant.TAKE_PHOTO_REQUEST_CODE);

                                    ActivityCompat.shouldShowRequestPermissionRationale(AuthenticationActivity.this,
                                            "android.permission.READ_CONTACTS");
                                }else {
                                    openCamaeraTakePhoto();
                                }
                                break;
                            case 1:
                                openSystemAlbum();
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * Creates HLSD under external storage if needed and names the file yyyyMMddHHmmss.png. Two
     * captures in the same second therefore map to the same path.
     */
    private void openCamaeraTakePhoto() {
        File saveDir = new File(Environment.getExternalStorageDirectory() + "/HLSD/");
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String name = dateFormat.format(new Date()) + ".png";

        String imageFilePath = saveDir + File.separator + name;
        tempFile = new File(imageFilePath);
        Uri imageFileUri = Uri.fromFile(tempFile);//获取文件的Uri
        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
        it.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        // Request code 356 marks a camera result and 355 an album result in onActivityResult.
        startActivityForResult(it, 356);//跳转到相机Activity
    }

    private void openSystemAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 355);
    }

    /**
     * Album result (355, RESULT_OK, non-null data): downsample with getThumbnail, shrink with
     * BitMapUtils.imageZoom, then save and upload. Camera result (356, RESULT_OK): compress
     * tempFile in setPic, then send it to the media scanner.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 355 && resultCode == RESULT_OK) {
            // 从相册里面取相片的路径
            if (data != null) {
                Uri uri = data.getData();

                try {
                    LogUtil.value("相册选取的图片uri:" + uri);
                    // getThumbnail returns null when the bounds cannot be read. getByteCount on
                    // the next line then throws NullPointerException, which the generic Exception
                    // catch turns into a toast.
                    Bitmap resultBitmap = getThumbnail(uri, this);
                    LogUtil.value("压缩前大小为" + resultBitmap.getByteCount() / 1024);
                    resultBitmap = BitMapUtils.imageZoom(resultBitmap, 100);
                    LogUtil.value("压缩选取的相册图片，图片大小为,宽" + resultBitmap.getWidth() + "高" + resultBitmap.getHeight());
                    LogUtil.value("压缩后大小为" + resultBitmap.getByteCount() / 1024);
                    onAlbumGet(resultBitmap, this);
                } catch (FileNotFoundException e) {
                    Constant.toastShow.showShort("找不到文件");
                    e.printStackTrace();
                } catch (IOException e) {
                    Constant.toastShow.showShort("获取照片出错");
                    e.printStackTrace();
                } catch (Exception e) {
                    Constant.toastShow.showShort("获取照片出错");
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    Constant.toastShow.showShort("请重新获取");
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 356) {//拍照得到的路径存在,压缩
            LogUtil.value("拍照requestCode回调");
            if (resultCode == RESULT_OK) {
                LogUtil.value("RESULT_OK拍照成功回调");
                setPic(this);//设置图片
                galleryAddPic(this);//添加到相册
            } else {
                LogUtil.value("拍照失败");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Both the request code and a full grant are needed before the camera opens.
        if (requestCode == Constant.TAKE_PHOTO_REQUEST_CODE && verifyPermissions(grantResults)) {
            openCamaeraTakePhoto();
        }

    }

    /**
     * Returns true when every entry is PERMISSION_GRANTED, which includes an empty array.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //设置缩小bit的图片
    private void setPic(Activity activity) {
        // Shows the spinner, compresses the camera file with Compressor, passes the bitmap on, and
        // then deletes the temp file. The spinner is dismissed here only on IOException; otherwise
        // upLoadPhoto dismisses it.
        try {
            Constant.spotsDialog.show();
            Compressor mCompressor = new Compressor(activity);
            Bitmap camareaBitMap = mCompressor.compressToBitmap(tempFile);
            LogUtil.value("压缩选取的相册图片，图片大小为,宽" + camareaBitMap.getWidth() + "高" + camareaBitMap.getHeight());
            onAlbumGet(camareaBitMap, this);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Constant.spotsDialog.dismiss();
        }
    }

    //添加到相册
    private void galleryAddPic(Activity activity) {
        // Asks the media scanner to index tempFile through a broadcast.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(tempFile);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    /**
     * Decodes the stream twice. The first pass, with inJustDecodeBounds, reads only the size, so
     * the stream is reopened for the second, real decode with a power-of-two inSampleSize.
     * Example: 4032×3024 gives originalSize 4032, integer division 4032/1000 = 4, inSampleSize 4,
     * so about 1008×756. A longer side of at most 1000 keeps ratio 1. When either bound comes back
     * -1, the result is null.
     */
    public Bitmap getThumbnail(Uri uri, Activity activity) throws FileNotFoundException, IOException {
        Bitmap bitmap = null;
        InputStream input = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;

        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        //onlyBoundsOptions.outWidth 图片的宽 onlyBoundsOptions.outHeight 图片的高
        if (!(onlyBoundsOptions.outWidth == -1 || onlyBoundsOptions.outHeight == -1)) {
            int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ?
                    onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;
            double ratio = 1f;
            if (originalSize > 1000) {
                ratio = originalSize / 1000;
            }
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
            bitmapOptions.inDither = true; //optional
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
            input = activity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();
        }
        return bitmap;

    }

    /**
     * 压缩到2的次方
     */
    private int getPowerOfTwoForSampleRatio(double ratio) {
        // highestOneBit rounds down to a power of two: 3 gives 2, 7 gives 4. A ratio below 1
        // floors to 0, and highestOneBit(0) is 0, hence the 1.
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) return 1;
        else return k;
    }

    //相册获取图片完成后
    private void onAlbumGet(Bitmap bitmap, Activity activity) {

        // Both the album path and the camera path reach the save-and-upload step through here.
        savebitmapToFile(bitmap, activity);

    }


    //将需要的图片处理完成并上传服务器
    // bitmap : 从相册或者拍照压缩过的图片
    // activity : 当前环境
    public void savebitmapToFile(final Bitmap bitmap, final Activity activity) {
        // Saves the bitmap to a file on a new thread, then posts the upload back to the UI thread,
        // where upLoadPhoto touches the dialog and views. mPhotoType is read when the thread runs,
        // so it uses the slot chosen most recently. A null bitmap clears that slot's file and
        // uploads nothing, and a mPhotoType outside 1–3 does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mPhotoType == 1) {
                    if (bitmap != null) {
                        driverLisenceFile = FileUtil.saveBitmapToFile(bitmap);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadPhoto(driverLisenceFile, "身份证正面照", bitmap, 1);
                            }
                        });
                    } else {
                        driverLisenceFile = null;
                        LogUtil.value("bitmap == null");
                    }
                } else if (mPhotoType == 2) {
                    if (bitmap != null) {
                        carLisenceFile = FileUtil.saveBitmapToFile(bitmap);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadPhoto(carLisenceFile, "身份证反面照", bitmap, 2);
                            }
                        });
                    } else {
                        carLisenceFile = null;
                        LogUtil.value("bitmap == null");
                    }

                } else if (mPhotoType == 3) {
                    if (bitmap != null) {
                        carPhotoFile = FileUtil.saveBitmapToFile(bitmap);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadPhoto(carPhotoFile, "身份证免冠照片", bitmap, 3);
                            }
                        });
                    } else {
                        carPhotoFile = null;
                        LogUtil.value("bitmap == null");
                    }

                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog and clears the static reference so the dialog, built with this
        // activity, does not outlive it.
        if (Constant.spotsDialog != null) {
            Constant.spotsDialog.dismiss();
            Constant.spotsDialog = null;
        }

    }

    //服务器参数上传
    private void upLoadPhoto(final File photoFile, String pictureFileFileName, final Bitmap bitmap, final int type) {
        // Uploads one file with its label. On responseCode 0 it stores fileUrl in the slot given
        // by type and shows the bitmap. type is passed in rather than read from mPhotoType, so a
        // later dialog choice cannot redirect an upload that is already running.
        RequestParams params = new RequestParams();
        // Dismissed before the request starts, so the spinner covers only local processing,
        // not the upload. Gone once the screen has been left while the picture was saved.
        if (Constant.spotsDialog != null) {
            Constant.spotsDialog.dismiss();
        }
        try {
            // RequestParams.put with a File declares FileNotFoundException, which is caught below
            // with a toast.
            params.put("pictureFile", photoFile);
            params.put("pictureFileFileName", pictureFileFileName);
            new Enterface_jiekou("/file/upload.do", "", params).doRequest(new JsonClientHandler_jiekou_extend() {

                @Override
                public void onFailureConnected(Boolean canConnect) {
                }

                @Override
                public void onInterfaceSuccess(JSONObject jsonObject) {
                    try {
                        int responseCode = jsonObject.getInt("responseCode");
                        if (responseCode == 0) {
                            String responseContent = jsonObject.optString("responseContent");
                            // responseContent arrives as a JSON string, so it is parsed a second
                            // time. A parse failure lands in the JSONException catch with no
                            // toast.
                            JSONObject contentObject = new JSONObject(responseContent);
                            Constant.toastShow.showShort("操作成功,进行下一步");
                            if (type == 1) {
                                // A missing fileUrl yields optString's empty result, which the
                                // submit checks treat as not yet uploaded.
                                mDrivingLicensePhotoUrl = contentObject.optString("fileUrl");
                            } else if (type == 2) {
                                mdriverLicenseUrl = contentObject.optString("fileUrl");
                            } else if (type == 3) {
                                mcarPhotoUrl = contentObject.optString("fileUrl");
                            }

                            showPhoto(photoFile, type, bitmap);
                        } else {
                            Constant.toastShow.showShort("失败！再试一试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInterfaceFail(String json) {
                    super.onInterfaceFail(json);
                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Constant.toastShow.showShort("找不到文件");
        }
    }

    /**
     * Puts the bitmap in the slot's ImageView and hides its placeholder. From then on, taps on
     * that slot reach the image's case in onClick. A null file shows a storage-space toast
     * instead.
     */
    private void showPhoto(File file, int type, Bitmap bitmap) {
        if (file != null) {
            switch (type) {
                case 1:
                    iv_driver_license.setImageBitmap(bitmap);
                    iv_rode_license_true.setVisibility(View.GONE);
                    break;
                case 2:
                    iv_car_license.setImageBitmap(bitmap);
                    iv_rode_license_false.setVisibility(View.GONE);
                    break;
                case 3:
                    iv_car_photo.setImageBitmap(bitmap);
                    iv_rode_license_all.setVisibility(View.GONE);
                    break;
            }
        } else {
            Constant.toastShow.showShort("照片保存失败，请检查存储空间是否接近满的状态");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back finishes with the same transition as the toolbar button and consumes the key. Other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下返回键
            AuthenticationActivity.this.finish();
            AuthenticationActivity.this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
