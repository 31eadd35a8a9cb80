/*
 * Holds a date, a reservation number and a list of time slots.
 */
package com.ralrirel.app.net.bean;

import java.util.List;

public class Reserve {

    public String s_date;
    public String res_no;
    public List<r_time> time;

    /**
     * A non-static inner class, so creating an r_time outside Reserve needs an enclosing instance,
     * as in reserve.new r_time().
     */
    public class r_time {
        public int e_time;
        public int money;
        public int s_time;
    }
}
