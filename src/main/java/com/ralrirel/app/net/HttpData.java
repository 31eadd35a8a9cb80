/*
 * Keeps app-wide static connection settings and two user values, member ID and phone, which are
 * cached in memory, read from Prefs on first use and written back to Prefs when set.
 */
package com.ralrirel.app.net;

import com.ralrirel.app.net.result.FengxianReportResult;
import com.dorvirix.tools.Prefs;

public class HttpData {
    public static String Patient = "https://uc.patient-api.example/";
    public static String Comkey = "YOUR_COM_KEY";
    public static String Doc = "https://192.168.7.249:5251/";
    public static String Session="";
    public static String DoctorID="33";
    public static FengxianReportResult result;

    private static String memberID;
    private static String phone;

    public static String getMemberID() {

        // The Prefs read repeats on every call while the cached value stays null.
        if (memberID == null)
            memberID = Prefs.getString("MemberID");
        return memberID;
    }

    public static void setMemberID(String memberID) {
        // This compares references, so an equal but distinct string is still saved to Prefs.
        if (HttpData.memberID != memberID) {
            HttpData.memberID = memberID;
            Prefs.setString("MemberID", memberID);
        }
    }

    public static String getPhone() {
        if (phone == null)
            phone = Prefs.getString("phone", "");

        return phone;
    }

    public static void setPhone(String phone) {
        if (HttpData.phone != phone) {
            HttpData.phone = phone;
            Prefs.setString("phone", phone);
        }
    }
}
