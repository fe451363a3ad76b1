/*
 * Shows the current houseman's profile and lets the user change the photo, sex and birthday, each
 * sent to updateInformation.act on the server. onCreate binds the views and calls getHousemanInfo,
 * which fetches myInformation.act, fills the views and stores the photo URL in app shared info.
 * All bound clicks go through one onClick: the photo opens a camera or album choice, while sex and
 * birthday open pickers whose callbacks set the label and call reviseSex or reviseBirthday. A
 * chosen picture arrives in onAlbumGet, is saved to a file and uploaded by revisePhoto, which then
 * reloads the profile. Constant.spotsDialog is shared static state: created in getHousemanInfo,
 * dismissed in revisePhoto and cleared in onDestroy.
 */
package com.brameria.horseman.activity.personal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.BaseTakePhotoActivity;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.utils.GlideLoadUtil;
import com.brameria.horseman.utils.Utils;
import com.brameria.horseman.widget.timepicker.DatePicker;
import com.brameria.horseman.widget.timepicker.OptionPicker;
import com.loopj.android.http.RequestParams;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;
import steed.framework.android.util.ToastUtil;
import steed.framework.android.util.base.FileUtil;
import steed.framework.android.util.base.PathUtil;
import steed.util.base.StringUtil;

public class PersonalInfoActivity extends BaseTakePhotoActivity {

    @BindView(R.id.menu_front)
    ImageButton       menuFront;
    @BindView(R.id.toolbar)
    Toolbar           toolbar;
    @BindView(R.id.iv_houseman_photo)
    CircleImageView   ivHousemanPhoto;
    @BindView(R.id.tv_houseman_name)
    TextView          tvHousemanName;
    @BindView(R.id.tv_houseman_sex)
    TextView          tvHousemanSex;
    @BindView(R.id.tv_houseman_birth)
    TextView          tvHousemanAge;
    @BindView(R.id.tv_houseman_number)
    TextView          tvHousemanNumber;
    @BindView(R.id.ll_houseman_sex)
    LinearLayout      llHousemanSex;
    @BindView(R.id.ll_houseman_birth)
    LinearLayout      llHousemanrBirth;
    @BindView(R.id.ll_houseman_number)
    LinearLayout      llHousemanNumber;
    @BindView(R.id.ll_houseman_name)
    LinearLayout      llHousemanName;

    /**
     * Set only in onAlbumGet, to the file most recently written from a chosen bitmap.
     */
    private File housemanPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Must follow setContentView, since binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "个人资料", R.mipmap.icon_back);

        // Runs after binding because the response handler writes straight into the bound views.
        getHousemanInfo();
    }

    private void getHousemanInfo() {
        // Each call replaces the shared static dialog, including the reload after a photo upload;
        // revisePhoto later dismisses whichever instance is stored.
        Constant.spotsDialog=new SpotsDialog(this,"图片处理中...");
        new Enterface_base("myInformation.act", "/client/houseman/center/").doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
                super.showWebFailedToast();
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                try {
                    JSONObject jsonObject = new JSONObject(contentJson);
                    // userPhoto is a relative path joined onto Constant.baseUrl; icon_photo is
                    // passed as the default image.
                    GlideLoadUtil.readImageShow(PersonalInfoActivity.this, ivHousemanPhoto, PathUtil.mergePath(Constant.baseUrl, jsonObject.optString("userPhoto")), R.mipmap.icon_photo);
                    tvHousemanName.setText(jsonObject.optString("userName"));
                    tvHousemanAge.setText(jsonObject.optString("userBirthday"));
                    tvHousemanNumber.setText(jsonObject.optString("mobileNo"));
                    // The server codes sex as "0" for 女 and "1" for 男; any other value leaves the
                    // label as it was. reviseSex maps the other way.
                    if (jsonObject.optString("sex").equals("0")) {
                        tvHousemanSex.setText("女");
                    } else if (jsonObject.optString("sex").equals("1")) {
                        tvHousemanSex.setText("男");
                    }

                    // Stored under the user_id value with Constant.HUANXIN_LOGO appended.
                    // getString is used here, unlike optString above, so a missing userPhoto
                    // throws after the views are filled and the save is skipped.
                    ContextUtil.setAppInfoStringSp((ContextUtil.getAppInfoStringSp("user_id") + Constant.HUANXIN_LOGO), PathUtil.mergePath(Constant.baseUrl, jsonObject.getString("userPhoto")));
                    LogUtil.chengman("保存的头像路径"+ContextUtil.getAppInfoStringSp(ContextUtil.getAppInfoStringSp("user_id") + Constant.HUANXIN_LOGO));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, true);
    }

    @OnClick({R.id.iv_houseman_photo, R.id.ll_houseman_sex, R.id.ll_houseman_birth, R.id.ll_houseman_number, R.id.ll_houseman_name, R.id.menu_front})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_houseman_photo:
                showPhotoDialog(ivHousemanPhoto);
                break;
            case R.id.ll_houseman_sex:
                OptionPicker sexPicker = new OptionPicker(this, new String[]{
                        "男", "女"
                });
                sexPicker.setOffset(2);
                sexPicker.setSelectedIndex(1);
                sexPicker.setSelectedItem(tvHousemanSex.getText().toString().trim());
                sexPicker.setTextSize(16);
                sexPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The label changes at once; reviseSex then turns the label text into the
                        // server's code.
                        tvHousemanSex.setText(item);
                        reviseSex(item);

                    }
                });
                sexPicker.show();
                break;
            case R.id.ll_houseman_birth:
                Calendar cal = Calendar.getInstance();
                DatePicker dmypicker = new DatePicker(this);
                // Years run from 1940 through the year before the current one, so if the current
                // year is Y the latest selectable year is Y-1.
                dmypicker.setRange(1940, cal.get(Calendar.YEAR) - 1);
                String birth=tvHousemanAge.getText().toString().trim();
                if (StringUtil.isStringEmpty(birth)) {
                    // The default is the same day twenty years back; Calendar.MONTH is zero-based,
                    // hence the +1.
                    dmypicker.setSelectedItem(cal.get(Calendar.YEAR) - 20, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                } else {
                    // Expects the yyyy-MM-dd shape: for "1990-05-12" this gives 1990, 5 and 12.
                    // Month must occupy positions 5 to 7, while substring(8) takes the rest, so
                    // the day may have one or two digits. Text shorter than eight characters
                    // throws.
                    dmypicker.setSelectedItem(
                            Integer.valueOf(birth.substring(0, 4)),
                            Integer.valueOf(birth.substring(5,7)),
                            Integer.valueOf(birth.substring(8)));
                }
                dmypicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        tvHousemanAge.setText(year + "-" + month + "-" + day);
                        reviseBirthday(year, month, day);
                    }
                });
                dmypicker.show();
                break;
            case R.id.menu_front:
                // Closes with the reverse transition, the same as the back key in onKeyDown.
                this.finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    /**
     * Month and day go through Utils.add0fillLength with length 2 before being joined with dashes
     * into userBirthday.
     */
    private void reviseBirthday(String year, String month, String day) {
        month = Utils.add0fillLength(month, 2);
        day = Utils.add0fillLength(day, 2);
        new Enterface_base("updateInformation.act", "/client/houseman/center/").addParam("userBirthday", year + "-" + month + "-" + day).doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
                super.showWebFailedToast();
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                Constant.toastShow.showShort("出生日期修改成功");
            }

            @Override
            public void onInterfaceFail(String json) {
                // Server-side failures are handled by the base class without a toast, so only
                // success shows a message.
                super.onInterfaceFailNoToast(json);
            }
        }, true);
    }


    /**
     * requestParams must already hold userFile, as built in onAlbumGet. This relies on
     * Constant.spotsDialog having been created by an earlier getHousemanInfo call.
     */
    private void revisePhoto(RequestParams requestParams, Bitmap bigImg) {
        Constant.spotsDialog.dismiss();
        new Enterface_base("updateInformation.act", "/client/houseman/center/",requestParams).doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
                super.showWebFailedToast();
                Constant.toastShow.showShort("连接网络失败");
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                ToastUtil.shortToast(PersonalInfoActivity.this,message);
                // Reloading shows the server's copy of the photo and re-saves its URL in shared
                // info.
                getHousemanInfo();
            }


            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFailNoToast(json);
                Constant.toastShow.showShort("图片上传失败");
            }
        }, true);
    }


    /**
     * Labels other than 男 and 女 are sent unchanged as userSex.
     */
    private void reviseSex(String sex) {
        if (sex.equals("男")) {
            sex = "1";
        } else if (sex.equals("女")) {
            sex = "0";
        }
        LogUtil.chengman("传到服务器的性别为");
        new Enterface_base("updateInformation.act", "/client/houseman/center/").addParam("userSex", sex).doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
                super.showWebFailedToast();
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                Constant.toastShow.showShort("修改成功");
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFailNoToast(json);
            }
        }, true);
    }


    /**
     * Item index 0 starts the camera path and index 1 the album; the index order must match the
     * array below.
     */
    private void showPhotoDialog(ImageView imageView) {
        new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setItems(new String[]{"拍照", "本地相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0://选择拍照
                                // The camera opens here only if permission is already granted.
                                // Otherwise the request is tagged with TAKE_PHOTO_REQUEST_CODE and
                                // onRequestPermissionsResult opens the camera later.
                                if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(PersonalInfoActivity.this, new String[]{Manifest.permission.CAMERA}, Constant.TAKE_PHOTO_REQUEST_CODE);
                                    ActivityCompat.shouldShowRequestPermissionRationale(PersonalInfoActivity.this, Manifest.permission.READ_CONTACTS);
                                } else {
                                    openCamaeraTakePhoto();
                                }
                                break;
                            case 1://选择照片
                                openSystemAlbum();
                                break;
                        }
                    }
                })
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes belong to other flows and are ignored here.
        if (requestCode != Constant.TAKE_PHOTO_REQUEST_CODE) {
            return;
        }
        if (verifyPermissions(grantResults)) {
            openCamaeraTakePhoto();
        }
    }

    /**
     * True only when every entry is granted; an empty array also returns true, because the loop
     * never runs.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results through to BaseTakePhotoActivity, which handles the camera and album
        // responses.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onAlbumGet(Bitmap bigBitmap) {
        // A null bitmap and a failed save show the same toast. A FileNotFoundException from put is
        // only printed, and nothing is uploaded.
        if (bigBitmap != null) {
            housemanPhotoFile = FileUtil.saveBitmapToFile(bigBitmap);
            if (housemanPhotoFile != null) {
                RequestParams requestParams = new RequestParams();
                try {
                    requestParams.put("userFile", housemanPhotoFile);

                    revisePhoto(requestParams, bigBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Constant.toastShow.showShort("图片处理失败");
            }
        } else {
            Constant.toastShow.showShort("图片处理失败");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a dialog already cleared or never made; nulling the static field
        // drops its hold on this activity's dialog.
        if (Constant.spotsDialog!=null){
            Constant.spotsDialog.cancel();
            Constant.spotsDialog=null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the custom exit transition replaces the default one; other
        // keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
