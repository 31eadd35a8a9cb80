package com.ralrirel.app.config;

import com.ralrirel.app.net.HttpData;

/** Base URL of the patient API and the key that signs requests, as the xUtils callers use them. */
public class Config {

    public static final String DOMAIN = HttpData.Patient;

    public static final String COMKEY = HttpData.Comkey;
}
