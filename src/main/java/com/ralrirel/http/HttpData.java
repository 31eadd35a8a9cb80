/*
 * Holds shared static connection settings, and caches the member ID and phone, reading each from
 * Prefs on the first get and writing it back to Prefs when set.
 */
package com.ralrirel.http;

import com.dorvirix.tools.Prefs;

public class HttpData {
	
	public static String Patient = "https://uc.example/";

	public static String Doc = "https://192.168.7.249:5251/";
	public static String Comkey = "YOUR_COMKEY";
	public static String Session = "";
	
	public static String DoctorID = "33";
	
    private static String memberID;
    public static String getMemberID() {
    		// While the cached value stays null, every call reads Prefs again.
    		if(memberID==null){
    			memberID=Prefs.getString("MemberID");
    		}
	    return memberID;
    }
    public static void setMemberID(String memberID) {
	    // Passing the same reference that is already cached skips the Prefs write.
	    if(HttpData.memberID!=memberID){
	    	HttpData.memberID = memberID;
	    	Prefs.setString("MemberID", memberID);
	    }
    }
    
    private static String phone;
    public static String getPhone() {
	    if(phone==null){
	    	phone=Prefs.getString("phone","");
	    }
	    return phone;
    }
    public static void setPhone(String phone) {
	    if(HttpData.phone!=phone){
	    	HttpData.phone = phone;
	    	Prefs.setString("phone", phone);
	    }
    }
}
