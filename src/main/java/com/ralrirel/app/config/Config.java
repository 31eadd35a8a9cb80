/*
 * Re-exports HttpData.Patient and HttpData.Comkey under the names DOMAIN and COMKEY.
 */
package com.ralrirel.app.config;

import com.ralrirel.app.net.HttpData;

/** 患者接口的基础地址和请求签名用的 key（xUtils 的调用方这样用） */
public class Config {

    public static final String DOMAIN = HttpData.Patient;

    public static final String COMKEY = HttpData.Comkey;
}
