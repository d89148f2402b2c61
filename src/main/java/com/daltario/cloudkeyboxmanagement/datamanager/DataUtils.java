/*
 * Keeps locally cached data behind one lazily created shared instance, which wraps two greenDAO
 * DAOs: one for the system settings row and one for the current login row, each kept to a single
 * meaningful record. Settings reads go through getSysSetting. On first use it seeds defaults,
 * picking server hosts and an image address from a stored server type and the app's package name.
 * Static helpers turn scanned codes, box deadlines and key time rules into values the UI can show,
 * and rely on TimeUtils to parse and format date strings.
 */
package com.daltario.cloudkeyboxmanagement.datamanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.ml.scan.HmsScan;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.dateBase.greenDao.LoginDao;
import com.daltario.cloudkeyboxmanagement.dateBase.greenDao.SysSettingDao;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;
import com.daltario.cloudkeyboxmanagement.entity.Version;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.entity.Week;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseConfirmDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//本地缓存数据接口
public class DataUtils {

    /**
     * Shared instance, created on the first getInstances call and reused afterwards.
     */
    public static DataUtils dataUtils;
    private SysSettingDao sysSettingDao;
    private LoginDao loginDao;

    /** 实例化 */
    public static DataUtils getInstances(){
        if (dataUtils == null) {
            dataUtils = new DataUtils();
        }
        return dataUtils;
    }

    public DataUtils() {
        // Both DAOs come from the application's DaoSession, so App must have built its session
        // before the first getInstances call.
        sysSettingDao = App.getInstances().getDaoSession().getSysSettingDao();
        loginDao = App.getInstances().getDaoSession().getLoginDao();
    }

    /** 初始化系统配置信息 */
    public SysSetting initSysSetting(){
        SysSetting sysSetting = new SysSetting();
        // A null id lets the DAO assign a fresh key on insert, so each call adds a new row rather
        // than replacing one.
        sysSetting.setSysSettingId(null);
        // A stored server type of 2 selects the alternate host pair and the Europe image address.
        // Any other value selects the main pair.
        if(PreferencesUtils.getInt("SERVER_TYPE") == 2){
            sysSetting.setIp("https://server-eu.example");
            sysSetting.setPort(8181);
            sysSetting.setWebsocketIp("wss://server-eu.example");
            sysSetting.setWebsocketPort(7008);
            sysSetting.setImgAddress(getImgAddressEurope());
        }else{
            sysSetting.setIp("https://server-main.example");
            sysSetting.setPort(8181);
            sysSetting.setWebsocketIp("wss://server-main.example");
            sysSetting.setWebsocketPort(7008);
            sysSetting.setImgAddress(getImgAddress());
        }
        // The row is stored before it is returned, so later getSysSetting calls load it instead of
        // seeding again.
        sysSettingDao.insert(sysSetting);
        return sysSetting;
    }

    /** 根据地址修改图片地址*/
    public String getImgAddress(){
        int domain;
        // Two specific package names force domain codes 3 and 4 whatever the app's own domain
        // value is. Any other package uses App.getDomainNoInteger.
        if(PhoneUtils.getPackageName(App.getInstances()).equals("com.daltario.longest")){
            domain = 3;
        }else if(PhoneUtils.getPackageName(App.getInstances()).equals("com.daltario.ninenineplus")){
            domain = 4;
        }else{
            domain = App.getInstances().getDomainNoInteger();
        }
        // Codes other than 0, 3 and 4 fall through to the same default as 0. For example, a domain
        // of 1 yields Constant.uriDaltario.
        if(domain == 0){
            return Constant.uriDaltario;
        }
        if(domain == 3){
            return Constant.uriLongest;
        }
        if(domain == 4){
            return Constant.uri99Plus;
        }

        return Constant.uriDaltario;
    }

    //根据地址修改图片地址
    public String getImgAddressEurope(){
        int domain;
        // Uses the same domain selection as getImgAddress, but each code maps to the _GERMANY
        // variant of the constant.
        if(PhoneUtils.getPackageName(App.getInstances()).equals("com.daltario.longest")){
            domain = 3;
        }else if(PhoneUtils.getPackageName(App.getInstances()).equals("com.daltario.ninenineplus")){
            domain = 4;
        }else{
            domain = App.getInstances().getDomainNoInteger();
        }

        if(domain == 0){
            return Constant.uriDaltario_GERMANY;
        }
        if(domain == 3){
            return Constant.uriLongest_GERMANY;
        }
        if(domain == 4){
            return Constant.uri99Plus_GERMANY;
        }
        return Constant.uriDaltario_GERMANY;
    }

    /** 获取系统配置信息 */
    public SysSetting getSysSetting(){
        // detachAll clears the DAO's cached entities, so loadAll builds fresh objects from the
        // table rather than returning instances handed out earlier that callers may have changed.
        sysSettingDao.detachAll();
        Trace.e("20260104--获取系统配置信息");
        List<SysSetting> sysSettings = sysSettingDao.loadAll();
        // Only the first row counts. An empty table triggers initSysSetting, so this method never
        // returns null.
        if(sysSettings.size()>0){
            // A stored websocket port other than 7008 is overwritten and written back through
            // setSysSetting before the row is returned.
            if(sysSettings.get(0).getWebsocketPort() != 7008){
                sysSettings.get(0).setWebsocketPort(7008);
                setSysSetting(sysSettings.get(0));
            }
            return sysSettings.get(0);
        }else{
            return initSysSetting();
        }
    }

    /** 获取系统配置信息 */
    public SysSetting getSysSettingInit(){
        // Unlike getSysSetting, this neither seeds defaults nor corrects the port, and it returns
        // null when no row exists.
        sysSettingDao.detachAll();
        List<SysSetting> sysSettings = sysSettingDao.loadAll();
        if(sysSettings.size()>0){
            return sysSettings.get(0);
        }else{
            return null;
        }
    }

    /** 设置系统配置信息 */
    public void setSysSetting(SysSetting sysSetting){
        // Any exception from update is caught and dropped, so callers get no sign of whether the
        // write happened.
        try{
            sysSettingDao.update(sysSetting);
        }catch (Exception e){
        }
    }


    /** 设置登录已登录的信息 */
    public void addLogin(Login login){
        // Clearing the table and nulling the id keeps at most one login row for getLogin to read
        // back. The passed object's id is changed as a side effect.
        loginDao.deleteAll();
        login.setLoginId(null);
        loginDao.insert(login);
    }

    /** 获取登录信息 */
    public Login getLogin() {
        // Returns the first stored login, or null when none is stored.
        List<Login> logins = loginDao.loadAll();
        if(logins.size()>0){
            return logins.get(0);
        }
        return null;
    }

    /** 清除登录信息 */
    public void deleteLogin(){
        loginDao.deleteAll();
    }
    /** 箱子到期状态 */
    public static final int BOX_EXPIRE_NO = 1;
    public static final int BOX_EXPIRE = 2;
    public static final int BOX_EXPIRE_7 = 3;
    /** 是否箱子到期提醒 */
    public static int isBoxDeadlineHint(Context context, WebSocketReceveBox info){
        // Returns one of the three status constants. A null box or a long-term box gets no
        // warning. The deadline is parsed as yyyy-MM-dd HH:mm: before now means expired, and
        // within the next 604800000 ms (7 × 24 × 3600 × 1000, seven days) means expiring soon.
        // Example: a deadline three days ahead fails the first test and passes the second, giving
        // BOX_EXPIRE_7.
        if (info == null) {
            return BOX_EXPIRE_NO;
        }
        if (info.isLongTimeValid()) {
            return BOX_EXPIRE_NO;
        }
        //到期时间 < 现在时间
        if (TimeUtils.stringDateToMillisecond(info.getDeadline(), "yyyy-MM-dd HH:mm") < System.currentTimeMillis()) {
            return BOX_EXPIRE;
        } else if (System.currentTimeMillis() + 604800000L > TimeUtils.stringDateToMillisecond(info.getDeadline(), "yyyy-MM-dd HH:mm")) {
            //7天内到期
            return BOX_EXPIRE_7;
        }
        return BOX_EXPIRE_NO;
    }

    /** 获取所有的星期 */
    public List<Week> getWeeks(Context context){
        // Ids run from 0 for Sunday to 6 for Saturday. Labels come from string resources, and
        // every entry gets the same third argument, 1.
        List<Week> list = new ArrayList<>();
        list.add(new Week(0,context.getString(R.string.add_week_sunday),1));
        list.add(new Week(1,context.getString(R.string.add_week_monday),1));
        list.add(new Week(2,context.getString(R.string.add_week_tuesday),1));
        list.add(new Week(3,context.getString(R.string.add_week_wednesday),1));
        list.add(new Week(4,context.getString(R.string.add_week_thursday),1));
        list.add(new Week(5,context.getString(R.string.add_week_friday),1));
        list.add(new Week(6,context.getString(R.string.add_week_saturday),1));
        return list;
    }

    /** 扫码 */
    public static String qrcode(Activity mContext, Context context, HmsScan hmsScan, boolean needTime){
        Trace.e("二维码扫描","HmsScan=="+hmsScan.getScanTypeForm());
        String qrcodeDataSelect = "";
        String qrcodeData = hmsScan.getOriginalValue();
        // Expected form is DALTARIO-<millis>-<payload>-…DALTARIO. Index 1 is the timestamp and
        // index 2 is returned. When needTime is set, the code must be at most 60 s old. A code
        // missing those parts is reported as unknown content. Every other branch returns "".
        if(qrcodeData.startsWith("DALTARIO") && qrcodeData.endsWith("DALTARIO")){
            String[] qrcodDatas = qrcodeData.split("-");
            // The digit pattern keeps a non-numeric stamp from reaching Long.valueOf in the next
            // branch. When needTime is false the stamp is never parsed.
            if(qrcodDatas.length < 3 || (needTime && !qrcodDatas[1].matches("\\d{1,18}"))){
                new BaseConfirmDialog(context).builder(false)
                        .setMsg(qrcodeData+"\n"+mContext.getString(R.string.scan_qr_code_content_error_hint)).show();
            }else if(!needTime || (System.currentTimeMillis() - Long.valueOf(qrcodDatas[1]) <= 60 * 1000)){
                // With needTime set, a stamp 30000 ms before now passes the 60 * 1000 limit and
                // the payload is returned. At 90000 ms the else branch shows the expiry dialog
                // instead.
                qrcodeDataSelect = qrcodDatas[2];
            }else{
                new BaseConfirmDialog(context).builder(false)
                        .setMsg(mContext.getString(R.string.scan_qr_code_box_invalid_hint)).show();
                //截取的数据无效。请重新扫描
            }
        }else if(hmsScan.getScanTypeForm() == HmsScan.WIFI_CONNECT_INFO_FORM){
            // Wi-Fi codes ask for confirmation first. On confirm, the scan's connection info is
            // handed to MainActivity, so mContext must be that activity. MainActivity is
            // registered as the permission listener before the Wi-Fi state permissions are
            // requested with request code 1004.
            new BaseDialog(context)
                    .builder().setMsg(hmsScan.getOriginalValue()+"\n"+mContext.getString(R.string.connect_network)).setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity)mContext).setWiFiConnectionInfo(hmsScan.wifiConnectionInfo);
                    String[] per = {"android.permission.ACCESS_WIFI_STATE","android.permission.CHANGE_WIFI_STATE"};
                    PermissionUtils.getInstances().setPermissionListener((MainActivity)mContext);
                    ((MainActivity)mContext).getPermit(per,1004);
                }
            }).show();
        }else if(hmsScan.getScanTypeForm() == HmsScan.URL_FORM) {
            // URL codes are opened only after the user confirms, by whatever activity handles
            // ACTION_VIEW for the parsed URI.
            new BaseDialog(context).builder().setMsg(qrcodeData + "\n" + mContext.getString(R.string.sccode_http_hint)).setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse(qrcodeData);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                }
            }).show();
        }else{
            // Any other form shows the raw text with an error hint, and the attached click
            // listener is empty.
            new BaseConfirmDialog(context).builder(false)
                    .setMsg(qrcodeData+"\n"+mContext.getString(R.string.scan_qr_code_content_error_hint)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
        }

        return qrcodeDataSelect;
    }


    public boolean isShowUpdata(Version version){
        // getSysSetting may insert default settings if none exist. A prompt is due when no version
        // hint is stored or the hint differs from the version number. When they match, the stored
        // isUpdateHint flag decides.
        SysSetting sysSetting = getSysSetting();
        if(TextUtils.isEmpty(sysSetting.getVersionHint()) || !sysSetting.getVersionHint().equals(version.getVersionNo())){
            return true;
        }else{
            if(sysSetting.getIsUpdateHint()){
                return true;
            }else{
                return false;
            }
        }
    }

    /** 判断是否是二维码钥匙箱 */
    public boolean isQrcodeBox(WebSocketReceveBox info){
        // Two box type codes count as QR boxes. QRNoScreenBox is also the only code
        // isNoScreenQrcodeBox accepts, so every no-screen box is also a QR box.
        return info.getBoxTypeNo().equals("V-200-A") || info.getBoxTypeNo().equals("QRNoScreenBox");
    }

    /** 判断是否是无屏二维码钥匙箱 */
    public boolean isNoScreenQrcodeBox(WebSocketReceveBox info){
        if(info.getBoxTypeNo().equals("QRNoScreenBox")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 返回时间格式化
     * time1<time2
     * */
    public String getTime(String time1,String time2){
        // Both inputs are expected as yyyy-MM-dd HH:mm:ss. Only time2 is reformatted, with time1
        // serving as the reference date.
        int time1Year = TimeUtils.getTimeYear(time1);
        int time1Month = TimeUtils.getTimeMonth(time1);
        int time1Day = TimeUtils.getTimeDay(time1);

        int time2Year = TimeUtils.getTimeYear(time2);
        int time2Month = TimeUtils.getTimeMonth(time2);
        int time2Day = TimeUtils.getTimeDay(time2);
        String time2New;
        // Same day gives HH:mm, and same year but a different day uses the localized
        // date_mm_dd_hh_mm_point pattern. A different year returns time2 unchanged. For example, a
        // time2 of 14:05:30 on time1's day becomes 14:05.
        if(time1Year == time2Year){
            if(time1Month == time2Month && time1Day == time2Day){
                time2New = TimeUtils.timeFormatNew(time2,"yyyy-MM-dd HH:mm:ss","HH:mm");
            }else{
                time2New = TimeUtils.timeFormatNew(time2,"yyyy-MM-dd HH:mm:ss",App.getInstances().getString(R.string.date_mm_dd_hh_mm_point));
            }
        }else{
            time2New = time2;
        }
        return time2New;
    }

    /** 判断钥匙更新后时间类型是否是有效期（是否用当前时间判断） */
    public static String[] isKeyTimeRange(WebSocketReceveKey key){
        long time;
        // result[0] is "1" only when a periodic key is outside today's window, and "0" otherwise.
        // result[1] holds the formatted end time, or stays empty when no positive end time is
        // found.
        String[] result = new String[2];
        result[0] = "0";
        result[1] = "";
        //设置有效期类型
        if(key.getKeyTimeType() == WebSocketReceveKey.KEY_USE_TYPE_ALL){
            result[0] = "0";
            time = 0;
        }else if(key.getKeyTimeType() == WebSocketReceveKey.KEY_USE_TYPE_DURATION) {
            result[0] = "0";
            // A zero return limit means no deadline. Otherwise minutes are converted to
            // milliseconds from now, so 30 becomes now plus 1800000 ms.
            if(key.getReturnOverTime() == 0){
                time = 0;
            }else{
                time = System.currentTimeMillis() + key.getReturnOverTime() * 1000 * 60;
            }
        }else if(key.getKeyTimeType() == WebSocketReceveKey.KEY_USE_TYPE_TIME) {
            // A periodic key with either bound missing is treated as unlimited.
            if (TextUtils.isEmpty(key.getPeriodStart()) || TextUtils.isEmpty(key.getPeriodEnd())) {
                result[0] = "0";
                time = 0;
            } else {
                //周期性：以当前时间判断处于使用周期之间
                long currentTime = System.currentTimeMillis();
                long startTime, endTime;
                //获取当天日期
                String nowDate = TimeUtils.millisecondToString(currentTime, "yyyy-MM-dd");
                // Both HH:mm bounds are anchored to today's date before they are compared.
                startTime = TimeUtils.stringDateToMillisecond(nowDate + " " + key.getPeriodStart(), "yyyy-MM-dd HH:mm");
                endTime = TimeUtils.stringDateToMillisecond(nowDate + " " + key.getPeriodEnd(), "yyyy-MM-dd HH:mm");
                //结束时间小于起始时间，那么就是次日
                if (startTime > endTime) {
                    // A start later than the end means the window crosses midnight. For 22:00 to
                    // 06:00: at 03:00, now is before today's 06:00, so the start moves back to
                    // yesterday's 22:00. At 23:00, the end moves forward to tomorrow's 06:00.
                    if(currentTime < endTime){
                        startTime = startTime - 86400000L;
                    }else{
                        endTime = endTime + 86400000L;
                    }
                }
                boolean isEffTime = TimeUtils.isEffectiveDate(new Date(System.currentTimeMillis()), new Date(startTime), new Date(endTime));
                // Inside the window, the key stays usable until the window's end. Outside it, the
                // key is flagged "1" and gets no end time.
                if (isEffTime) {
                    result[0] = "0";
                    time = endTime;
                } else {
                    result[0] = "1";
                    time = 0;
                }
                Trace.e("isKeyTimeRange-result[0]="+result[0]);
                Trace.e("isKeyTimeRange-result[1]="+result[1]);
            }
        }else{
            time = 0;
        }

        //结束时间判断
        if(result[0].equals("0") && !TextUtils.isEmpty(key.getApplyEndTime())){
            // For keys still marked "0", a future application end time replaces the computed end
            // when there is none or when it comes earlier. For example, an end two hours away
            // beats a window end five hours away.
            long endTime = TimeUtils.stringDateToMillisecond(key.getApplyEndTime(), "yyyy-MM-dd HH:mm");
            if(endTime > System.currentTimeMillis() && (time <=0 || endTime < time)){
                time = endTime;
            }
        }

        if (time > 0) {
            // The format comes from the date_and_time string resource, so the text can differ with
            // the app's language.
            result[1] = TimeUtils.millisecondToString(time, App.getInstances().getString(R.string.date_and_time));
        }

        return result;
    }

    /** 判断时间是不是次日 */
    public static boolean isNextDay(String time, String date){
        // Both strings must be HH:mm with numeric parts, or the indexing or Integer.valueOf
        // throws. Returns true only when time is strictly later than date, comparing hours first
        // and then minutes: 23:10 against 08:00 is true, while 08:00 against 08:00 is false.
        String[] times1 = time.split(":");
        String[] times2 = date.split(":");
        int time1 = Integer.valueOf(times1[0]);
        int date1 = Integer.valueOf(times2[0]);
        if(time1 == date1){
            if(Integer.valueOf(times1[1]) > Integer.valueOf(times2[1])){
                return true;
            }else{
                return false;
            }
        }else{
            if(time1 > date1){
                return true;
            }else{
                return false;
            }
        }
    }

    //判断时间重复
    public static boolean isOverlap(long start, long end, long days, long daye) {
        // Both ranges are treated as closed, so ranges that only touch count as overlapping: 10 to
        // 20 and 20 to 30 overlap, while 10 to 20 and 21 to 30 do not.
        if (days <= end && start <= daye) {
            return true;
        }
        return false;
    }
}
