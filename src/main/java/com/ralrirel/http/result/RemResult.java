/*
 * Response whose Rem items arrive in cnt, which starts empty.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Rem;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class RemResult extends HttpResult {
   public ArrayList<Rem> cnt=new ArrayList<Rem>();
}
