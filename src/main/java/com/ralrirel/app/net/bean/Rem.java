/*
 * Holds a reminder's display strings and exposes a read flag that is stored through Prefs under a
 * key built from rem_id, not in the object itself.
 */
package com.ralrirel.app.net.bean;

import com.dorvirix.tools.Prefs;

/**
 * 提醒数据
 */
public class Rem {


    public String cnt="";

    public String thumb="";

    public String target="";

    public String button="";

    public String rem_id="";

    /**
     * The key is "rem_read_" plus rem_id, so every instance sharing a rem_id reads and writes the
     * same stored flag.
     */
    public boolean isRead(){
        return Prefs.getBoolean("rem_read_"+rem_id);
    }

    public void setRead(boolean read){
        Prefs.setBoolean("rem_read_"+rem_id,read);
    }


}
