/*
 * Holds process-wide login state and library setup. onCreate initialises the shared libraries,
 * registers this object as the global response listener and, for a user who is already saved,
 * restores the push topic and alias. The current User is cached in a static field backed by the
 * preference key "u", with the user type stored under "ut". getLoginInfo and setLoginInfo
 * translate between that User and the LoginInfo shape. removeUser clears the session and
 * broadcasts the logout that UserSensitiveActivity listens for, and any 401 response goes through
 * removeUser.
 */
package com.dalnonor.driver.context;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.ShareSDK;

import com.zalvarel.lutil2.Lutil;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.impl.GlobalResponseListener;
import com.zalvarel.yunbapush.YunBaMessageBox;
import com.dalnonor.driver.entity.Certificate;
import com.dalnonor.driver.entity.LoginInfo;
import com.dalnonor.driver.entity.User;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.service.CoreService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyApplication extends Application implements GlobalResponseListener {
    private static MyApplication instance;
    private static User currentUser;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // lutil
        Lutil.init(this);

        // yunba
        YunBaMessageBox.init(this);

        // cn.sharesdk.framework
        ShareSDK.initSDK(this);

        // From here on, onResponse receives the codes passed to the global listener, so a 401 from
        // any request logs the user out.
        RequestTool.setGlobalResponseListener(this);

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            // The default request parameter becomes "android|" followed by versionName; it stays
            // unset if the package lookup fails.
            DefaultParam.setVersion("android|" + info.versionName);

            // subscribe usertype topic & set alias
            if (MyApplication.getCurrentUser() != null) {
                // Example: a stored user type of 2 subscribes to the topic "userType2", and the
                // alias becomes the user's token.
                YunBaMessageBox.addTopic("userType" + getUserType());
                YunBaMessageBox.setAlias(MyApplication.getCurrentUser().token);
            }
        }
    }

    public static User getCurrentUser() {
        // Loads from preferences only while the cache is null; when nothing is saved, the read
        // repeats on every call.
        if (currentUser == null) {
            currentUser = Preference.getObject("u", User.class);
        }
        return currentUser;
    }

    /**
     * Updates the cache and the preferences together so later reads agree, also keeps the phone
     * under "lastLoginPhone", then subscribes the topic for the type just written and sets the
     * alias to the token.
     */
    public static void saveUser(User user, int ut) {
        currentUser = user;
        Preference.put("u", user);
        Preference.put("ut", ut);
        Preference.put("lastLoginPhone", user.phone);

        // subscribe usertype topic & set alias
        if (MyApplication.getCurrentUser() != null) {
            YunBaMessageBox.addTopic("userType" + getUserType());
            YunBaMessageBox.setAlias(MyApplication.getCurrentUser().token);
        }
    }

    public static int getUserType() {
        return Preference.getInt("ut");
    }

    /**
     * The old screens' session (LoginInfo) is the current user seen in the old shape: stateEnum
     * follows user_states by isEnabled, companyId is firmId and coId is firmUserId. Only the
     * certificates have no place in User, so they are kept here from the last setLoginInfo.
     */
    private static final LoginInfo.DriverUserState[] LOGIN_STATES = {
            LoginInfo.DriverUserState.UNAUDITED, LoginInfo.DriverUserState.UNDER_REVIEW,
            LoginInfo.DriverUserState.UNDER_REVIEW, LoginInfo.DriverUserState.APPROVE,
            LoginInfo.DriverUserState.AUDIT_NOT_THROUGH, LoginInfo.DriverUserState.FORBIDDEN};
    /**
     * getLoginInfo hands out this list object itself, so changes made through one LoginInfo show
     * in later ones until setLoginInfo replaces it.
     */
    private static List<Certificate> loginCertificates = new ArrayList<>();

    public static boolean isLoginValid() {
        return getCurrentUser() != null;
    }

    /** null when nobody is logged in. */
    public static LoginInfo getLoginInfo() {
        User user = getCurrentUser();
        if (user == null) {
            return null;
        }
        LoginInfo info = new LoginInfo();
        info.token = user.token;
        info.userType = getUserType();
        info.driverId = user.driverId;
        info.companyId = user.firmId;
        info.coId = user.firmUserId;
        info.stateEnum = loginState(user.isEnabled);
        info.orderState = user.orderState;
        info.headImage = user.headImage;
        info.nickname = user.nickname;
        info.phone = user.phone;
        info.sex = user.sex;
        info.plateNo = user.plateNo;
        info.typeName = user.typeName;
        info.expenseTypeId = user.expenseTypeId;
        info.expenseImage = user.expenseImage;
        info.certificates = loginCertificates;
        return info;
    }

    private static LoginInfo.DriverUserState loginState(int isEnabled) {
        // Negative or too large values, for example 6, give a null state.
        return isEnabled >= 0 && isEnabled < LOGIN_STATES.length ? LOGIN_STATES[isEnabled] : null;
    }

    /** Writes the old-shape session back into the current user (a user type of 0 keeps "ut"). */
    public static void setLoginInfo(LoginInfo info) {
        // Without a current user, a new User is filled in and saved.
        User user = getCurrentUser() != null ? getCurrentUser() : new User();
        user.token = info.token;
        user.driverId = info.driverId;
        user.firmId = info.companyId;
        user.firmUserId = info.coId;
        // The index is rewritten only when the state differs, because UNDER_REVIEW sits at both 1
        // and 2: a user at 2 who sends back UNDER_REVIEW keeps 2, whereas indexOf would give 1.
        if (info.stateEnum != null && loginState(user.isEnabled) != info.stateEnum) {
            user.isEnabled = Arrays.asList(LOGIN_STATES).indexOf(info.stateEnum);
        }
        user.orderState = info.orderState;
        user.headImage = info.headImage;
        user.nickname = info.nickname;
        user.phone = info.phone;
        user.sex = info.sex;
        user.plateNo = info.plateNo;
        user.typeName = info.typeName;
        user.expenseTypeId = info.expenseTypeId;
        user.expenseImage = info.expenseImage;
        loginCertificates = info.certificates != null ? info.certificates : new ArrayList<Certificate>();
        saveUser(user, info.userType != 0 ? info.userType : getUserType());
    }

    public static void removeUser() {
        // reset order state and stop locating
        if (CoreService.getInstance() != null) {
            CoreService.getInstance().currentOrderStates = 0;
            CoreService.getInstance().currentOrderId = 0;
            CoreService.getInstance().stopLocating();
            CoreService.getInstance().stopLocating24();
        }

        // unsubscribe topic
        YunBaMessageBox.removeTopic("userType" + getUserType());

        // change alias to default
        YunBaMessageBox.setAlias("logout_" + instance.getPackageName());

        // Both the cache and the "u" key must be cleared, otherwise getCurrentUser would reload
        // the old user.
        currentUser = null;

        Preference.remove("u");

        // Each open UserSensitiveActivity receives this and either shows the expired-login dialog,
        // opens the login screen, or finishes.
        instance.sendBroadcast(new Intent(UserSensitiveActivity.ACTION_LOGOUT));

        // Other per-user entries are dropped after the broadcast; "ut" and "lastLoginPhone" stay.
        Preference.remove("searchHistory");
        Preference.remove("filteredOrderIds");
        Preference.remove("startsJson");
        Preference.remove("endsJson");
        Preference.remove("bankCards");
    }

    @Override
    public boolean onResponse(int responseCode, byte[] body) {
        if (responseCode == 401) {
            removeUser();
            return true;
        }
        return false;
    }
}
