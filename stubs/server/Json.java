// Stand-in for the app's backend (see BackendServer): a JSON object under construction.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** An ordered JSON object; Gson writes it as it is. */
public class Json extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    /** The envelope every reply starts from: result 200 and a message. */
    public static Json ok() {
        return new Json().with("result", 200).with("des", "ok");
    }

    public static Json ok(String des) {
        return new Json().with("result", 200).with("des", des);
    }

    /** An object from alternating keys and values. */
    public static Json obj(Object... keysAndValues) {
        Json json = new Json();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return json;
    }

    public static List<Object> list(Object... items) {
        return new ArrayList<Object>(Arrays.asList(items));
    }

    public Json with(String key, Object value) {
        put(key, value);
        return this;
    }
}
