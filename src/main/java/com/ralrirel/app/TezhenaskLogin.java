/*
 * Reuses FreeaskLogin's SMS login with its own layout. After login it only sets RESULT_OK, so the
 * calling page carries on.
 */
package com.ralrirel.app;

/**
 * 专家特诊提交前的手机号登录（短信验证码）。同免费问的登录页，只换布局和登录之后：
 * setResult(RESULT_OK)，ZhuanjiaTezhenActivity 随即提交。
 */
public class TezhenaskLogin extends FreeaskLogin {

    /** 换成本页的布局 */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.tezhenasklogin);
    }

    /** 登录之后：回到专家特诊页，由它接着提交 */
    @Override
    protected void onLogin() {
        setResult(RESULT_OK);
    }
}
