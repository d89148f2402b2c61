/*
 * Relative path segments, each ending in '/', that BaseHttp appends after '.../cloudKeyBox/api/';
 * LOGIN, for example, gives '.../cloudKeyBox/api/login/v2/'.
 */
package com.daltario.cloudkeyboxmanagement.http;

public interface KeyBoxApi {


    String LOGIN= "login/v2/";
    String LOGIN_1= "login/v2_1/";
    String NOTICE= "notice/v2/";
    String VERSION= "version/v2/";
    String WARNING= "warning/v2/";

    String BOX= "box/v2/";
    String DEPARTMENT= "dept/v2/";
    String EMAIL= "email/v2/";
    String KEY= "key/v2/";
    String PHONE= "phone/v2/";
    String REPORT= "report/v2/";

    String SMS= "sms/v2/";

    String MAIN_PAGER = "mainPage/v2/";
    String SMS_V_2_1 = "sms/v2_1/";
    String REPORT_V_2_1= "report/v2_1/";
    String REPORT_V_2_2= "report/v2_2/";

}
