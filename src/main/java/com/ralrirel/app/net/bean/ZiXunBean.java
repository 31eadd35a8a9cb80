/*
 * Holds a result code and consult entries, each with a state, a long ctime, an id and content.
 */
package com.ralrirel.app.net.bean;

import java.util.List;

public class ZiXunBean {

    public int result;
    public List<ConsultsEntity> consults;

    public static class ConsultsEntity {

        public String state;
        public long ctime;
        public int id;
        public String content;
    }
}
