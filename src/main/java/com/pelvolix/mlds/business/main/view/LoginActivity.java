/*
 * Shows a login screen that restores the last saved account and password from the local LitePal
 * store and lets the user pick one of two sites through a pair of mutually exclusive radio
 * buttons. When startLogin runs, it builds a LoginParams from the chosen site name, the trimmed
 * account and password, and the device model and OS release. The login button's text is full white
 * only when the site, account and password are all non-empty, and the text watchers, initProperty
 * and setOrgChecked each recompute that colour. A LoginOrgHandler starts at creation. It starts
 * again on each connectivity broadcast while isFirstQuestConfig is false and PreferencesDB holds
 * no mlds value. Other screens can push a site, account and password back through onNewIntent or
 * onActivityResult.
 */
package com.pelvolix.mlds.business.main.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.adapter.OrgPupAdapter;
import com.pelvolix.mlds.business.main.bean.HistoryOrgBean;
import com.pelvolix.mlds.business.main.bean.LoginParams;
import com.pelvolix.mlds.business.main.controller.LoginHandler;
import com.pelvolix.mlds.business.main.controller.LoginOrgHandler;
import com.pelvolix.mlds.business.main.controller.ProjectCofigController;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.bean.project.LoginPageConfigBean;
import com.pelvolix.mlds.common.base.bean.project.LoginVersionInfoBean;
import com.pelvolix.mlds.common.myview.button.MyOnFocusChangeListener;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.AnimUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.receiver.NetWorkReceiver;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Serves as the single click listener for the clear, hotline and find-password views, and as the
 * checked-change listener for both site radio buttons.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText userAccount, userPassWord;
    private ImageView delAccountbtn, delPassWordbtn, loginLogo;
    private TextView tel, tv_findpwd;
    private Button loginBtn;
    private LinearLayout projectAutoLayout;
    private RadioButton siteRb1;
    private RadioButton siteRb2;

    private List<HistoryOrgBean> list = new ArrayList<HistoryOrgBean>();
    private OrgPupAdapter adapter;

    /**
     * Read from the launching intent with a default of false; when true, initView applies
     * ProjectCofigController.setProjectConfig.
     */
    private boolean isReLogin;//是否重复登录
    /**
     * id and type are overwritten from the launching intent's extras, so they become null when the
     * intent lacks them, despite the "" defaults.
     */
    private String id = "";
    private String type = "";

    /**
     * Static, so one value is shared by every instance; onCreate sets it to true, and the network
     * receiver only retries while it is false.
     */
    public static boolean isFirstQuestConfig = false;//是否第一次请求配置文件
    /**
     * Holds the site_name1 or site_name2 string of the checked radio button; empty means no site
     * is chosen, which keeps the login button dimmed and is sent as-is in LoginParams.
     */
    private String orgName = "";//机构名

    /**
     * On a connectivity change, it reruns the organisation request only if the config flag is
     * false and no mlds value is stored. The new handler is not kept; only its construction is
     * used.
     */
    private NetWorkReceiver networkReceiver = new NetWorkReceiver() {
        //网络连接
        @Override
        public void netWorkConnected() {
            //如果没有请求到配置文件且没有请求到mlds。查询组织
            if(!isFirstQuestConfig && StringUtils.isEmpty(PreferencesDB.getInstance().getMlds())){
                // Any exception from the handler constructor is printed and swallowed, so a failed
                // retry does not escape the broadcast callback.
                try {
                    new LoginOrgHandler(LoginActivity.this, loadDialog);//如果联网后发现必须参数获取失败，再次重新进行获取
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void netWorkDisConnected() {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_login);
        isFirstQuestConfig = true;

        loginLogo = findViewById(R.id.login);
        // Uses the most recently saved login page config. If present, its logo URL is loaded with
        // the bundled logo for the loading, empty and failure cases; otherwise the bundled logo is
        // set directly.
        LoginPageConfigBean configBean = DataSupport.findLast(LoginPageConfigBean.class);
        if(configBean != null){
            ZXYApplication.imageLoader.displayImage(configBean.getLogin_logo(),loginLogo, ImageLoaderHelper.configDisplay(R.drawable.main_login_logo, R.drawable.main_login_logo,R.drawable.main_login_logo));
        }else{
            loginLogo.setImageResource(R.drawable.main_login_logo);
        }
        AnimUtils.enlarge(this, loginLogo);

        Intent intent = getIntent();
        if(intent != null){
            isReLogin = intent.getBooleanExtra("isReLogin", false);
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
        }
        // initProperty reads the EditTexts and loginBtn that initView assigns, so initView must
        // run first.
        initView();
        initProperty();

        try {
            // Starts the organisation request once per creation; the network receiver repeats it
            // later only under its own conditions.
            new LoginOrgHandler(this, loadDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 登录
     */
    public void startLogin(View v){
        // Params are rebuilt on every call, so they reflect the fields and site selected at the
        // moment of the click.
        new LoginHandler(this, loadDialog,getLoginParams());
    }

    /**
     * 获取登录参数
     */
    private LoginParams getLoginParams() {
        String phone_model = "";
        String version_sys = "";

        // If reading Build fails, any value not yet read stays "", so the login still proceeds
        // with empty device info.
        try {
            phone_model = Build.MODEL;
            version_sys = Build.VERSION.RELEASE;//获取系统版本
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The argument order is site, account, password, model, version; an account typed as " bob
        // " is sent as "bob".
        return new LoginParams(orgName,
                userAccount.getText().toString().trim(),
                userPassWord.getText().toString().trim(),
                phone_model,
                version_sys);
    }

    private void initView() {
        loginBtn = findViewById(R.id.loginBtn);
        userAccount = findViewById(R.id.user_account_edit);
        userPassWord = findViewById(R.id.user_password_edit);
        delAccountbtn = findViewById(R.id.del_account_btn);
        delPassWordbtn = findViewById(R.id.del_password_btn);
        tel = findViewById(R.id.hotline);
        tv_findpwd = findViewById(R.id.tv_findpwd);
        projectAutoLayout = findViewById(R.id.projectAutoLayout);
        siteRb1 = findViewById(R.id.rb_site_1);
        siteRb2 = findViewById(R.id.rb_site_2);

        // Both buttons report to onCheckedChanged, which unchecks the other one to keep the pair
        // exclusive.
        siteRb1.setOnCheckedChangeListener(this);
        siteRb2.setOnCheckedChangeListener(this);

        EmojiFilter.filtEmojiEditText(this, userAccount);
        EmojiFilter.filtEmojiEditText(this, userPassWord);

        delAccountbtn.setOnClickListener(this);
        delPassWordbtn.setOnClickListener(this);
        tel.setOnClickListener(this);

        // Applied before the listeners and saved credentials are set up below.
        if(isReLogin){
            ProjectCofigController.setProjectConfig();
        }

        userAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so typing "   " keeps the clear button
                // hidden.
                if(s.toString().trim().length() != 0){
                    delAccountbtn.setVisibility(View.VISIBLE);
                }else {
                    delAccountbtn.setVisibility(View.GONE);
                }

                // The button turns white only if this field, the password and orgName are all
                // non-empty; otherwise it is semi-transparent white.
                if(s.toString().trim().length() != 0 && userPassWord.getText().toString().trim().length() != 0 && !StringUtils.isEmpty(orgName)){
                    loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
                }else{
                    loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                }
            }
        });

        userPassWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length() != 0){
                    delPassWordbtn.setVisibility(View.VISIBLE);
                }else {
                    delPassWordbtn.setVisibility(View.GONE);
                }
                // Mirrors the account watcher, with the roles of the two fields swapped.
                if(s.toString().trim().length() != 0 && userAccount.getText().toString().trim().length() != 0 && !StringUtils.isEmpty(orgName)){
                    loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
                }else{
                    loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                }
            }
        });

        userAccount.setOnFocusChangeListener(new MyOnFocusChangeListener(delAccountbtn,userAccount));
        userPassWord.setOnFocusChangeListener(new MyOnFocusChangeListener(delPassWordbtn,userPassWord));

        // setText fires the watchers, which show the clear buttons for non-empty values. orgName
        // is still empty here, so the button stays dimmed.
        UserBean historyUserInfo = DataSupport.findLast(UserBean.class);
        if (historyUserInfo != null) {
            userAccount.setText(historyUserInfo.getLogin_name());
            userPassWord.setText(historyUserInfo.getPassword());
        }
        // Hides the clear buttons that the restore above just made visible, so they appear only
        // after a later edit.
        delAccountbtn.setVisibility(View.GONE);
        delPassWordbtn.setVisibility(View.GONE);

        tv_findpwd.setOnClickListener(this);



        // When isDefineAbout is set, the company names and hotline are hidden. projectAutoLayout
        // then gets one TextView per stored LoginVersionInfoBean, in stored order.
        if(ZXYApplication.isDefineAbout){
            findViewById(R.id.company_name1).setVisibility(View.GONE);
            findViewById(R.id.company_name).setVisibility(View.GONE);
            findViewById(R.id.hotline).setVisibility(View.GONE);
            projectAutoLayout.setVisibility(View.VISIBLE);
            LoginPageConfigBean configBean = DataSupport.findLast(LoginPageConfigBean.class);
            List<LoginVersionInfoBean> list = DataSupport.findAll(LoginVersionInfoBean.class);

            if(!ListUtils.isEmpty(list)){
                for(final LoginVersionInfoBean bean : list){
                    TextView textView = new TextView(this);
                    textView.setText(bean.getName());
                    textView.setPadding(0, 10, 0, 10);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setTextColor(ResourceUtils.getColor(R.color.login_config_info_bottom));
                    // Alignment "0" centres the text. Any other value left-aligns it after a left
                    // padding of half the screen width minus 200 px; for example, a 1080 px screen
                    // gives 540 - 200 = 340 px.
                    if(configBean.getVersionInfo_TextAligment().equals("0")){
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    }else{
                        textView.setPadding(PhoneUtils.getScreenWidth(this) / 2 - 200, 10, 0, 10);
                        textView.setGravity(Gravity.LEFT);
                    }
                    if(!bean.getType().equals("0")){
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(bean.getType().equals("1")){
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + bean.getValue()));
                                    startActivity(intent);
                                }else if(bean.getType().equals("2")){
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("http://" + bean.getValue()));
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    projectAutoLayout.addView(textView);
                }
            }
        }


        // Registered on every creation and unregistered in onDestroy, so each instance holds
        // exactly one registration for its lifetime.
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, networkFilter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one.
        setIntent(intent);
        // The site is set before the text on purpose. Checking a radio button updates orgName, so
        // the watchers fired by setText compute the button colour with the new site; an unknown
        // site clears orgName.
        setOrgChecked(getIntent().getStringExtra("org"));
        userAccount.setText(getIntent().getStringExtra("account"));
        userPassWord.setText(getIntent().getStringExtra("psw"));
    }

    /**
     * 设置属性，例如登录按钮的文字颜色
     */
    private void initProperty(){
        // On the path from onCreate, orgName is still empty, so this yields the dimmed colour
        // until a site is chosen.
        if(!StringUtils.isEmpty(orgName) && userAccount.getText().toString().trim().length() != 0 && userPassWord.getText().toString().trim().length() != 0){
            loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing a field fires its watcher, which hides that field's clear button and dims the
        // login button.
        switch (v.getId()) {
            case R.id.tv_findpwd:
                startActivity(new Intent(this, InputAccoutMsgActivity.class));
                break;
            case R.id.del_account_btn:
                userAccount.setText("");
                break;
            case R.id.del_password_btn:
                userPassWord.setText("");
                break;
            case R.id.hotline:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The number comes from a string resource, not from the stored config.
                intent.setData(Uri.parse("tel:"+ ResourceUtils.getString(R.string.mian_login_company_line_txt1)));
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity and ends the whole process with System.exit(0) whichever way
        // isReLogin is set.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(isReLogin){
                ActivityUtils.finishActivity(this);
                System.exit(0);
            }else{
                ActivityUtils.finishActivity(this);
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 101 with RESULT_OK and a non-null intent are used. They
        // apply the site, then the phone and password, in the same order as onNewIntent.
        if(requestCode == 101 && resultCode == Activity.RESULT_OK && data != null){
            String org = data.getStringExtra("org");
            String phone = data.getStringExtra("phone");
            String password = data.getStringExtra("password");
            setOrgChecked(org);
            userAccount.setText(phone);
            userPassWord.setText(password);
        }
    }

    /**
     * May return null when the launching intent had no "id" extra.
     */
    public String getId() {
        return id;
    }

    /**
     * May return null when the launching intent had no "type" extra.
     */
    public String getType() {
        return type;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_site_1:
                if(isChecked){
                    siteRb2.setChecked(false);
                    orgName = ResourceUtils.getString(R.string.site_name1);
                }
                break;
            case R.id.rb_site_2:
                if(isChecked){
                    siteRb1.setChecked(false);
                    orgName = ResourceUtils.getString(R.string.site_name2);
                }
                break;
        }
    }

    /**
     * A matching name checks its button, and onCheckedChanged then sets orgName. The button turns
     * white here without checking the fields. Any other value unchecks both buttons, clears
     * orgName and dims the button.
     */
    private void setOrgChecked(String org) {
        if(StringUtils.isEquals(ResourceUtils.getString(R.string.site_name1), org)){
            siteRb1.setChecked(true);
            loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(StringUtils.isEquals(ResourceUtils.getString(R.string.site_name2), org)){
            siteRb2.setChecked(true);
            loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            siteRb1.setChecked(false);
            siteRb2.setChecked(false);
            orgName = "";
            loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
        }

    }
}
