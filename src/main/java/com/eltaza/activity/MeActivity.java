/*
 * Shows the logged-in user's profile (head image, nickname, real name, mobile number and app
 * version) and lets the user change the head image, nickname or real name, or log out. initData
 * loads the UserBean from Preferences and fills the views; initWidget builds two popup windows
 * whose buttons route to onClick, just like the bound views. Editing a field goes from showWindow
 * to updateInfo, which builds a parameter string, passes it through Des3Until.encode and sends it.
 * On success it updates the views, the user object and Preferences. A new head image goes through
 * a pick activity, a crop activity and an upload in onActivityResult, while nickNameTemp and
 * nameTemp carry the pending values into the request's success callback.
 */
package com.eltaza.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.ActivityManage;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.RoundView;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.TransActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 我的主界面，用户的信息展示页*/
public class MeActivity extends TransActivity implements View.OnClickListener{

    @BindView(R.id.activity_me_rv_user)
    RoundView rvPhoto;
    @BindView(R.id.activity_me_tv_nickname)
    TextView tvNickName; //昵称
    @BindView(R.id.activity_me_tv_name)
    TextView tvName; //真实姓名
    @BindView(R.id.activity_me_layout_mobile)
    LinearLayout layoutMobile; //手机号码布局，用于隐藏
    @BindView(R.id.activity_me_tv_mobile)
    TextView tvMobile; //手机号码
    @BindView(R.id.activity_me_tv_version)
    TextView tvVersion; //应用版本号

    /**
     * Besides being labels, these strings act as tags: showWindow writes one into the popup title,
     * and updateInfo compares that title against them to decide which user field is being edited.
     */
    @BindString(R.string.nickname)
    String sNickName; //昵称标识
    @BindString(R.string.truename)
    String sName; //真实姓名标识
    @BindString(R.string.mobilenumber)
    String sMobile; //手机号码标识
    @BindString(R.string.fixsuccess)
    String sFixSuccess; //用户信息修改成功
    /**
     * Displayed in place of an empty nickname or real name.
     */
    @BindString(R.string.noInput)
    String sNoInput;

    private PopupWindow windowInfo; //修改我的资料的弹窗
    private TextView tvUpdate; //用户信息名字控件，根据弹出窗口内容切换值
    private EditText etUpdate; //编辑信息控件
    private PopupWindow windowExit; //注销账号弹窗
    /**
     * Created in initData, reused for every profile edit and closed in onDestroy; the head image
     * upload uses its own instance.
     */
    private HttpPost httpPost;

    private View vRoot; //用于弹窗展示的控件

    private UserBean user; //用户信息实体

    /**
     * Pending values to send; they start as the stored values and are overwritten in updateInfo
     * before the request. The success callback then copies them into user.
     */
    private String nickNameTemp = "";
    private String nameTemp = "";

    /**
     * Simple name of the runtime class, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();
    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs initData and initWidget to have run, since httpPost and both windows are created
        // there and are dereferenced here.
        httpPost.close();
        windowExit.dismiss();
        windowInfo.dismiss();
    }

    @Override
    public void initWidget() {
        // The content root is the anchor over which both popups are shown with showAtLocation.
        vRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        initWindow();
    }

    @Override
    public void initData() {
        httpPost = new HttpPost(context);
        user = Preferences.getUserInfo();
        // Falls back to an empty UserBean when nothing is stored, so the code below still has an
        // object to read.
        if (user==null){
            user = new UserBean();
        }

        nickNameTemp = user.nickName;
        // An empty value shows sNoInput instead of a blank label; for example, nickName ""
        // displays the noInput string.
        tvNickName.setText(nickNameTemp.length()==0?sNoInput:nickNameTemp);
        nameTemp = user.name;
        tvName.setText(nameTemp.length()==0?sNoInput:nameTemp);
        if(user.mobile.length()==0){  //手机号码为空，隐藏该项
            layoutMobile.setVisibility(View.GONE);
        }else{
            tvMobile.setText(user.mobile);
        }
        Glide.with(context).load(user.headImg).into(rvPhoto);

        // Any failure while reading the version name is swallowed, and tvVersion keeps whatever
        // text the layout gave it.
        try{
            String pkgName = getPackageName();
            String version = getPackageManager().getPackageInfo(pkgName,0).versionName;
            tvVersion.setText(version);
        }catch (Exception e){}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 65281 is the request code passed when onClick launches the image picker; its result is
        // sent on to the crop activity, whose result returns under 65282.
        if(requestCode == 65281){
            if (data!=null){
                // Asks a crop activity for a 1:1 crop scaled to 200x200, returned inline as a
                // Bitmap in the extras under "data", which the 65282 branch reads.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(data.getData(),"image/jpeg");
                intent.putExtra("crop","true");
                intent.putExtra("aspectX",1); //裁剪框1：1
                intent.putExtra("aspectY",1);
                intent.putExtra("outputX",200); //裁剪后图像尺寸
                intent.putExtra("outputY",200);
                intent.putExtra("return-data",true); //是否直接返回数据
                startActivityForResult(intent,65282);
            }
        }else if(requestCode == 65282){
            if(data != null){
                Bundle bundle = data.getExtras();
                if(bundle!=null){
                    final Bitmap photo = bundle.getParcelable("data");
                    if(photo!=null){    //拿到修剪后的图片对象
                        final BitmapDrawable drawable = new BitmapDrawable(getResources(),photo);
                        // The query string carries userID, then the bitmap as a quality-100 JPEG
                        // encoded in Base64 and escaped with Uri.encode, then type=jpg.
                        // Base64.DEFAULT inserts line breaks, and Uri.encode escapes those along
                        // with '+', '/' and '='.
                        String params = "userID="+user.userID+"&headImg=";
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG,100,baos);
                        params += Uri.encode(Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT));
                        params += "&type=jpg";
                        String address = "http://service.example/Handler/Ashx_userInfo.ashx?action=userEditHeadImg&"
                                +params;
                        try {baos.close();} catch (IOException e) {LogSwitch.e(TAG,"onActivityResult",e);}

                        // Only after the server accepts the upload is the cropped bitmap shown,
                        // with the returned string saved as headImg in both user and Preferences.
                        new HttpPost(context).setTimeOut(30).setRequest(address, HttpPost.Flag_ReturnUrl, new HttpInterface() {
                            @Override
                            public void requestSuccess(String result) {
                                rvPhoto.setImageDrawable(drawable);
                                user.headImg = result;
                                Preferences.setUserInfo(user);
                            }
                            @Override
                            public void requestFail(String describe) {
                                ToastUtil.show(context, describe);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    @OnClick({R.id.activity_me_tv_back,R.id.activity_me_tv_exit,
            R.id.activity_me_layout_headimage,R.id.activity_me_layout_nickname,R.id.activity_me_layout_name,
            })
    public void onClick(View v) {
        // Handles both the bound views and the popup buttons, because initWindow also registers
        // this activity as the buttons' listener.
        switch (v.getId()){
            case R.id.activity_me_tv_back: //退出界面
                finish();
                break;
            case R.id.activity_me_tv_exit: //注销
                // windowExit is not focusable, unlike windowInfo, and is shown centred over the
                // content root.
                windowExit.showAtLocation(vRoot, Gravity.CENTER,0,0);
                break;
            case R.id.activity_me_layout_headimage: //修改头像
                // The request code here must match the first branch in onActivityResult, or the
                // crop step never starts.
                Intent intent = new Intent(Intent.ACTION_PICK,null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/jpeg");
                startActivityForResult(intent,65281);
                break;
            case R.id.activity_me_layout_nickname: //修改昵称
                showWindow(sNickName);
                break;
            case R.id.activity_me_layout_name: //修改真实姓名
                showWindow(sName);
                break;

            case R.id.window_exit_tv_cancel: //退出弹窗：取消
                windowExit.dismiss();
                break;
            case R.id.window_exit_tv_confirm: //退出弹窗：确认注销
                windowExit.dismiss();
                ActivityManage.exitApplication();   //结束所有Activity
                startActivity(new Intent(context,LoginActivity.class)); //重启登录界面
                break;

            case R.id.window_myinfo_tv_cancel: //我的信息弹窗：取消
                windowInfo.dismiss();
                break;
            case R.id.window_myinfo_tv_confirm: //我的信息弹窗：确认修改属性
                // The title was set by showWindow, so it tells updateInfo which field is being
                // confirmed.
                updateInfo(tvUpdate.getText().toString());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the edit popup is checked; any other key, or back while that popup is closed, goes
        // to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK&&windowInfo.isShowing()){ //编辑窗口返回时先关闭修改窗体
            windowInfo.dismiss();
            result = true;
        }else{
            result = super.onKeyDown(keyCode,event);
        }
        return result;
    }

    /**
     * Builds both full-screen popups once; they are reused for every edit and logout. windowInfo
     * is focusable so its EditText can take keyboard input, and its resize mode keeps it above the
     * keyboard.
     */
    private void initWindow(){
        windowInfo = new PopupWindow(this);
        windowInfo.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowInfo.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a non-null root and no attach flag, inflate attaches the layout to that throwaway
        // LinearLayout and returns the LinearLayout, so findViewById below searches its children.
        View v = LayoutInflater.from(this).inflate(R.layout.window_myinfo, new LinearLayout(this));
        tvUpdate = v.findViewById(R.id.window_myinfo_tv_title);
        etUpdate = v.findViewById(R.id.window_myinfo_et_content);
        v.findViewById(R.id.window_myinfo_tv_cancel).setOnClickListener(this);
        v.findViewById(R.id.window_myinfo_tv_confirm).setOnClickListener(this);
        windowInfo.setContentView(v);
        new ParamsKiller().setViewsParams(v);
        windowInfo.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.rect_blacktrans));
        windowInfo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //软键盘弹出时调整窗口大小
        windowInfo.setOutsideTouchable(false);
        windowInfo.setFocusable(true);

        windowExit = new PopupWindow(this);
        windowExit.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowExit.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View vExit = LayoutInflater.from(this).inflate(R.layout.window_exit, new LinearLayout(this));
        vExit.findViewById(R.id.window_exit_tv_cancel).setOnClickListener(this);
        vExit.findViewById(R.id.window_exit_tv_confirm).setOnClickListener(this);
        windowExit.setContentView(vExit);
        new ParamsKiller().setViewsParams(vExit);
        windowExit.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.rect_blacktrans));
        windowExit.setOutsideTouchable(false);
    }

    /**
     * 根据标签修改信息，将对应值填到输入框内
     * @param tag 用户资料、修改的属性名称
     * @see MeActivity#sNickName
     * @see MeActivity#sName
     * @see MeActivity#sMobile*/
    private void showWindow(String tag){
        // A tag that matches none of the three strings leaves the EditText holding its previous
        // text.
        tvUpdate.setText(tag);
        if(tag.equals(sNickName)){
            etUpdate.setText(user.nickName);
        }else if(tag.equals(sName)){
            etUpdate.setText(user.name);
        }else if(tag.equals(sMobile)){
            etUpdate.setText(user.mobile);
        }
        // For example, prefilled text of length 4 puts the cursor at 4, after the last character.
        etUpdate.setSelection(etUpdate.getText().toString().length());
        windowInfo.showAtLocation(vRoot, Gravity.CENTER,0,0);
    }

    /**
     * 修改用户资料，更新输入框对应的属性控件值，并将数据提交至服务器
     * @param tag 用户资料、修改的属性名称
     * @see MeActivity#sNickName
     * @see MeActivity#sName*/
    public void updateInfo(String tag){
        // An empty value, or one equal to the stored value, returns early: the popup stays open
        // and nothing is sent.
        if(tag.equals(sNickName)){
            nickNameTemp = etUpdate.getText().toString();
            if(nickNameTemp.length()==0||nickNameTemp.equals(user.nickName)){
                return;
            }
        }else if(tag.equals(sName)){
            nameTemp = etUpdate.getText().toString();
            if(nameTemp.length()==0||nameTemp.equals(user.name)){
                return;
            }
        }

        // Both fields are always sent together; for example, editing the nickname to "abc" while
        // the name is "xyz" sends nickName=abc and name=xyz. Each value is escaped with Uri.encode
        // before the whole string is passed to Des3Until.encode.
        String parmas = "userID="+user.userID+
                "&nickName="+Uri.encode(nickNameTemp)+
                "&name="+Uri.encode(nameTemp); //待加密的参数字符串
        // The popup closes before the request is sent, so after a failure the user sees only a
        // toast and must reopen the popup to retry.
        windowInfo.dismiss();

        String address = "http://service.example/Handler/Ashx_userInfo.ashx?action=userEdit&parmsStr="
        +Des3Until.encode(parmas);
        httpPost.setRequest(address, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                // The views and user are changed only on success, and only from the pending
                // values.
                tvNickName.setText(nickNameTemp.length()==0?sNoInput:nickNameTemp);
                tvName.setText(nameTemp.length()==0?sNoInput:nameTemp);

                user.nickName = nickNameTemp;
                user.name = nameTemp;
                // In both branches user has already been updated in memory; only the
                // non-third-party path shows the success toast.
                if (user.otherLogin) { //第三方登录，修改后更新实体
                    Preferences.setUserInfo(user);
                } else {
                    Preferences.getInstance(context).refreshSession(); //刷新一遍实体
                    ToastUtil.show(context,sFixSuccess);
                }
            }
            @Override
            public void requestFail(String describe) {
                ToastUtil.show(context, describe);
            }
        });
    }
}
