/*
 * Persists the app's small settings (download addresses, first-launch and login flags, the saved
 * user, the hot-word list and its refresh time, ad identifiers, ad switches and the last
 * interstitial time) as key/value pairs in SharedPreferences. Each setter opens an editor, writes
 * one key or a group of keys, and commits. Each getter reads the same key back with a fixed
 * default that applies when nothing was stored. The class keeps no in-memory state. Everything
 * lives in the preferences file, so values survive restarts and a getter sees whatever the last
 * committed setter wrote. EforpApplication.application must be non-null before any call, since
 * every method dereferences it.
 */
package com.bradatro.eforp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.models.UserModel;
import com.bradatro.eforp.system.EforpApplication;

import java.util.ArrayList;
import java.util.Date;

/**
 * SharedPreferences数据缓存格式化工具
 */
public class PreferenceUtils {

    // 存储下载更新文件地址
    public static void setDownUrl(String DownUrl) {
        // Every accessor in this class reads and writes the single "bename_prefs" file in private
        // mode, so all keys below share one namespace and must stay distinct.
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("DownUrl", DownUrl);
        // commit() writes to disk synchronously on the calling thread before returning; its
        // boolean success result is not checked by any setter here.
        editor.commit();
    }

    public static String getDownUrl() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        return settings.getString("DownUrl", "");
    }

    // 存储是否第一次进入
    public static void setIsFirstOpen(boolean IsFirstOpen) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putBoolean("IsFirstOpen", IsFirstOpen);
        editor.commit();
    }

    public static boolean getIsFirstOpen() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as a first launch until setIsFirstOpen(false)
        // has been committed.
        return settings.getBoolean("IsFirstOpen", true);
    }

    // 存储新浪登陆成功
    public static void setSinaAuth(boolean SinaAuth) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putBoolean("SinaAuth", SinaAuth);
        editor.commit();
    }

    public static boolean getSinaAuth() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // Defaults to false, so no completed login is reported until setSinaAuth(true) is stored.
        return settings.getBoolean("SinaAuth", false);
    }

    /**
     * 存储用户信息
     *
     * @param user 用户信息
     */
    public static void setUser(UserModel user) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        // user must be non-null. Each of the five fields goes under its own key, and getUser reads
        // back exactly these keys, including the spelling "acount", so renaming a key on one side
        // only makes that field come back null.
        editor.putString("user_name", user.getName());
        editor.putString("user_ID", user.getID());
        editor.putString("acount", user.getAcount());
        editor.putString("userphotourl", user.getPhoto());
        editor.putString("fromtype", user.getFromType());
        editor.commit();
    }

    public static UserModel getUser() {
        SharedPreferences settings = EforpApplication.application
                .getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // A new UserModel is always returned, never null; any key never written yields a null
        // field, so an absent user shows up only as null fields inside the object.
        UserModel user = new UserModel();
        user.setName(settings.getString("user_name", null));
        user.setAcount(settings.getString("acount", null));
        user.setID(settings.getString("user_ID", null));
        user.setPhoto(settings.getString("userphotourl", null));
        user.setFromType(settings.getString("fromtype", null));
        return user;
    }

    /**
     * 存储热词更新时间
     */
    public static void setUpdateHotWord() {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        // Takes no argument and stores the wall-clock time of this call in milliseconds since the
        // epoch.
        editor.putLong("Times", new Date().getTime());
        editor.commit();
    }

    public static Long getUpdateHotWord() {
        SharedPreferences settings = EforpApplication.application
                .getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);

        // Returns 0L when no refresh was ever recorded; the primitive is boxed to Long, so the
        // result is never null.
        return settings.getLong("Times", 0L);
    }

    /**
     * 热词按 "id"+i 和 "name"+i 的键存储
     *
     * @param lists 热词 model
     */
    public static void setHotWord(ArrayList<DictionaryModel> lists) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        // Entry i goes to the keys "id"+i and "name"+i, and all puts and removes share one editor,
        // so they land together at the single commit below.
        for (int i = 0; i < lists.size(); i++) {
            System.out.println(lists.get(i).getId());
            System.out.println(lists.get(i).getZi());
            editor.putString("id" + i, lists.get(i).getId());
            editor.putString("name" + i, lists.get(i).getZi());
        }
        // Clears every slot after the last written one up to slot 8, so a shorter list fully
        // replaces a longer earlier one. For example, saving 9 words and then 4 writes slots 0–3
        // and removes id4..id8 and name4..name8. With 9 or more entries this loop does nothing.
        for (int i = lists.size(); i < 9; i++) {
            editor.remove("id" + i);
            editor.remove("name" + i);
        }
        editor.commit();
    }

    /**
     * 获取存储的热词
     *
     * @return 存储的热词信息
     */
    public static ArrayList<DictionaryModel> getHotWord() {
        ArrayList<DictionaryModel> lists = new ArrayList<>();
        SharedPreferences settings = EforpApplication.application
                .getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // Reads only slots 0 to 8 in order, the same range that setHotWord clears.
        for (int i = 0; i < 9; i++) {
            // A slot is kept only when Utils.isEmpty rejects its stored id, read with "" as the
            // default. The result lists the kept entries in slot order without gaps, and is an
            // empty list, not null, when nothing qualifies.
            if (!Utils.isEmpty(settings.getString("id" + i, ""))) {
                DictionaryModel model = new DictionaryModel();
                model.setId(settings.getString("id" + i, ""));
                model.setZi(settings.getString("name" + i, ""));
                lists.add(model);
            }
        }
        return lists;
    }

    /**
     * 存储插屏广告id
     *
     * @param InsertID 插屏广告id
     */
    public static void setInsertID(String InsertID) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("InsertID", InsertID);
        editor.commit();
    }

    public static String getInsertID() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // When the key is absent, the fixed literal default is returned; the other ad-ID getters
        // below follow the same pattern with their own literals.
        return settings.getString("InsertID", "YOUR_INSERT_POS_ID");
    }

    /**
     * 存储广告AppId
     *
     * @param advID 广告AppId
     */
    public static void setADVID(String advID) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("ADVID", advID);
        editor.commit();
    }

    public static String getADVID() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        return settings.getString("ADVID", "YOUR_ADV_APP_ID");
    }

    /**
     * 存储广告状态
     *
     * @param state 广告状态
     */
    public static void setAdvState(int state) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putInt("ADV_STATE", state);
        editor.commit();
    }

    public static int getAdvState() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // Defaults to 1 when no state has been stored.
        return settings.getInt("ADV_STATE", 1);
    }

    /**
     * 存储开屏广告id
     */
    public static void setOpenAdvID(String OpenAdvID) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("OpenAdvID", OpenAdvID);
        editor.commit();
    }

    public static String getOpenAdvID() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        return settings.getString("OpenAdvID", "YOUR_OPEN_POS_ID");
    }

    /**
     * 存储 IsSame 标志
     *
     * @param IsSame "true" 或 "false"
     */
    public static void setIsSame(String IsSame) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        // The flag is stored as a String rather than a boolean, so readers compare text; getIsSame
        // falls back to "false".
        editor.putString("IsSame", IsSame);
        editor.commit();
    }

    public static String getIsSame() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        return settings.getString("IsSame", "false");
    }

    /**
     * 存储首页Banner广告ID
     *
     * @param bannerIDHomeID 首页Banner广告ID
     */
    public static void setBannerIDHome(String bannerIDHomeID) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("BannerIDHomeID", bannerIDHomeID);
        editor.commit();
    }

    public static String getBannerIDHome() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        return settings.getString("BannerIDHomeID",
                "YOUR_BANNER_HOME_POS_ID");
    }

    public static void setBannerGif(String bannerIGif) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("BannerIGifID", bannerIGif);
        editor.commit();
    }

    public static String getBannerGif() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // BannerIGifID and BannerIDetailID share this default literal, so until each key is set,
        // both getters return the same ID.
        return settings.getString("BannerIGifID",
                "YOUR_BANNER_POS_ID");
    }

    public static void setBannerIDetail(String bannerIDetail) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("BannerIDetailID", bannerIDetail);
        editor.commit();
    }

    public static String getBannerIDetail() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        return settings.getString("BannerIDetailID",
                "YOUR_BANNER_POS_ID");
    }

    public static void setIsCloseAdv(String IsCloseAdv) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("IsCloseAdv", IsCloseAdv);
        editor.commit();
    }

    public static String getIsCloseAdv() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // Unlike the IsSame and IsUpdate string flags, this one defaults to "true".
        return settings.getString("IsCloseAdv", "true");
    }

    // 熊猫ID
    public static String getPandID() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        return settings.getString("pandaID", "");
    }

    public static void setPandID(String pandID) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("pandaID", pandID);
        editor.commit();
    }

    /**
     * 存储是否有新版本
     */
    public static void setIsUpdate(String IsUpdate) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("IsUpdate", IsUpdate);
        editor.commit();
    }

    public static String getIsUpdate() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        return settings.getString("IsUpdate", "false");
    }

    /**
     * 存储下载地址
     */
    public static String getAppDownloadURL() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // Uses its own key, separate from "DownUrl" in setDownUrl, so the two download addresses
        // are stored and read independently.
        return settings.getString("AppDownloadURL", "");
    }

    public static void setAppDownloadURL(String AppDownloadURL) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("AppDownloadURL", AppDownloadURL);
        editor.commit();
    }

    /**
     * 存储熊猫广告APPID
     *
     * @param pandaAdvAPPID 熊猫广告APPID
     */
    public static void setPandaAdvAPPID(String pandaAdvAPPID) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("PandaAdvAPPID", pandaAdvAPPID);
        editor.commit();
    }

    public static String getPandaAdvAPPID() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        return settings.getString("PandaAdvAPPID",
                "YOUR_PANDA_ADV_APP_ID");
    }

    /**
     * 熊猫广告是否关闭，false = 展示，true = 关闭
     *
     * @param isclose "true" 或 "false"
     */
    public static void setIsColsePandaAdv(String isclose) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        editor.putString("IsColsePandaAdv", isclose);
        editor.commit();
    }

    public static String getIsColsePandaAdv() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // The key keeps the spelling "IsColsePandaAdv"; setter and getter must use it identically,
        // or reads fall back to the default.
        return settings.getString("IsColsePandaAdv", "true");
    }

    /**
     * 获取上次插屏展示时间，未存储时为当前时间
     */
    public static Long getInsetShowTime() {
        SharedPreferences settings = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE);
        // Because the default is the time of this call, the elapsed time since the "last show"
        // computes as about 0 ms until setInsetShowTime is first called.
        return settings.getLong("InsetShowTime", System.currentTimeMillis());
    }

    /**
     * 存储上次插屏展示时间
     *
     * @param time 展示时间（毫秒）
     */
    public static void setInsetShowTime(long time) {
        Editor editor = EforpApplication.application.getSharedPreferences("bename_prefs",Context.MODE_PRIVATE).edit();
        // Written with putLong to match the getLong read above; reading this key with a different
        // typed getter would throw ClassCastException.
        editor.putLong("InsetShowTime", time);
        editor.commit();
    }
}
