// Stand-in for the app's backend (see BackendServer): one request's path and form fields.
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The fields of a request: query string, url-encoded form or multipart body, and path variables. */
public class Request {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** A file part of a multipart upload. */
    public static class Upload {
        public final String field, fileName;
        public final byte[] bytes;

        Upload(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final Map<String, String> vars = new LinkedHashMap<String, String>();
    public final List<Upload> files = new ArrayList<Upload>();
    private final Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
    private final Store store;
    /** The body as text (the JD ad SDK posts JSON). */
    public final String body;

    Request(Store store, String path, String query, String contentType, byte[] body) {
        this.store = store;
        this.path = path;
        this.body = new String(body, UTF8);
        readForm(query);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/"))
            readMultipart(contentType, body);
        else if (body.length > 0)
            readForm(new String(body, UTF8));
    }

    /** The first value of a field, or "" when it was not sent. */
    public String str(String name) {
        List<String> values = fields.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0).trim();
    }

    public boolean has(String name) {
        return str(name).length() > 0;
    }

    public int integer(String name, int otherwise) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public float decimal(String name, float otherwise) {
        try {
            return Float.parseFloat(str(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A field that must be present. */
    public String need(String name) {
        if (!has(name))
            throw new BackendServer.Fail(4001, "缺少参数" + name);
        return str(name);
    }

    /** A numeric path variable, e.g. the {id} of v2/news/{id}/status. */
    public int var(String name) {
        try {
            return Integer.parseInt(vars.get(name));
        } catch (RuntimeException e) {
            throw new BackendServer.Fail(4001, "错误的编号" + vars.get(name));
        }
    }

    /** The member named by member_id; an unknown id is created, a missing one refused. */
    public Store.Member member() {
        String id = str("member_id");
        if (id.length() == 0 || "null".equals(id))
            throw new BackendServer.Fail(4002, "请先安装登记");
        return store.member(id);
    }

    private void add(String name, String value) {
        List<String> values = fields.get(name);
        if (values == null)
            fields.put(name, values = new ArrayList<String>());
        values.add(value);
    }

    private void readForm(String text) {
        if (text == null || text.length() == 0)
            return;
        for (String pair : text.split("&")) {
            if (pair.length() == 0)
                continue;
            int eq = pair.indexOf('=');
            add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private void readMultipart(String contentType, byte[] body) {
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find())
            return;
        // Latin-1 keeps every byte as one char, so file bytes survive the split.
        String text = new String(body, LATIN1);
        for (String part : text.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || split < 0)
                continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n"))
                content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(head);
            if (!name.find())
                continue;
            Matcher file = FILE_NAME.matcher(head);
            if (file.find())
                files.add(new Upload(name.group(1), file.group(1), content.getBytes(LATIN1)));
            else
                add(name.group(1), new String(content.getBytes(LATIN1), UTF8));
        }
    }
}
