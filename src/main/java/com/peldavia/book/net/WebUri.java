/*
 * Holds fixed web addresses: a share prefix, plus HTML pages built by appending config/html paths
 * to Api.BASE_URL when the class is initialized.
 */
package com.peldavia.book.net;

public class WebUri {

    /**
     * Ends in a uuid query key, so callers append the sharer's uuid.
     */
    public static final String ShareUrl="https://www.reader.example/?uuid=";//分享地址

    public static final String ABOUT_MANAGER = Api.BASE_URL + "config/html/ABOUT_US"; //关于我们

    public static final String DISCLAIMER = Api.BASE_URL + "config/html/REGISTER_CONTENT";//免责界面

    public static final String PRIVACYPOLICY = Api.BASE_URL + "config/html/PRIVACY_POLICY";//隐私政策

    public static final String USE_HELP = Api.BASE_URL + "config/html/HELP";//使用帮助

    public static final String ADBOUTTICKECTS = Api.BASE_URL + "config/html/ABOUT_TICKET";//书票说明

    public static final String ONEMSG = Api.BASE_URL + "config/html/ONEMSG";//首页提示语

}
