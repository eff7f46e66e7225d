/*
 * Groups string key constants; HomeVisitorFragment stores its beep on/off setting under
 * BEEP_STATUS_KEY through SPUtils.
 */
package com.raltazo.iweight.config;

public class UserConfig {

    public static final  String ACCOUNT_ID              = "ACCOUNT_ID";
    public static final  String ERR_MAC                 = "ERR_MAC";
    public static final  String BEEP_STATUS_KEY         = "BEEP_STATUS_KEY";

}
