// Stand-in for the framework's next.wo.Component: a page drawn from <Name>.wo/<Name>.html, whose
// <WEBOBJECT NAME=x></WEBOBJECT> tags are the elements x of <Name>.wo/<Name>.wod.
package next.wo;

import java.io.*;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

import next.util.ImmutableBytes;

public class Component {
    final Map<String, Map<String, String>> elements = new HashMap<>();
    String pageNumber;
    private final String html;

    public Component() {
        String name = getClass().getSimpleName();
        html = resource(name + ".wo/" + name + ".html");
        Matcher element = Pattern.compile("(\\w+)\\s*:\\s*(\\w+)\\s*\\{([^}]*)\\}").matcher(resource(name + ".wo/" + name + ".wod"));
        while (element.find()) {
            Map<String, String> bindings = new HashMap<>(Map.of("type", element.group(2)));
            // Binding values are read here only as words and dotted key paths; a quoted constant,
            // which the framework's .wod files allow, is not parsed.
            for (Matcher binding = Pattern.compile("(\\w+)\\s*=\\s*([\\w.]+)\\s*;").matcher(element.group(3)); binding.find(); )
                bindings.put(binding.group(1), binding.group(2));
            elements.put(element.group(1), bindings);
        }
    }

    public WebApplication application() {
        return WebApplication.application();
    }

    private String resource(String path) {
        try (InputStream stream = getClass().getClassLoader().getResourceAsStream(path)) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // A pop-up's form value is an index into its list; the entry there becomes its selection.
    void takeValues(ImmutableBytes form) throws Exception {
        for (String pair : form == null ? new String[0] : new String(form.bytes(0, form.length())).split("&")) {
            String[] field = URLDecoder.decode(pair, StandardCharsets.UTF_8).split("=");
            Map<String, String> bindings = elements.get(field[0]);
            if (bindings != null && bindings.get("type").equals("WOPopUpButton"))
                field(this, bindings.get("selection")).set(this, ((List) valueForKeyPath(bindings.get("list"))).get(Integer.parseInt(field[1])));
        }
    }

    // Each key is a public no-argument method, else a field.
    private Object valueForKeyPath(String keyPath) throws Exception {
        Object value = this;
        for (String key : keyPath.split("\\.")) {
            try {
                value = value.getClass().getMethod(key).invoke(value);
            } catch (NoSuchMethodException e) {
                value = field(value, key).get(value);
            }
        }
        return value;
    }

    private static Field field(Object object, String key) throws Exception {
        Field field = object.getClass().getDeclaredField(key);
        field.setAccessible(true);
        return field;
    }

    String generateHTML() throws Exception {
        Matcher webObject = Pattern.compile("<WEBOBJECT NAME=(\\w+)></WEBOBJECT>").matcher(html);
        StringBuffer page = new StringBuffer();
        while (webObject.find())
            webObject.appendReplacement(page, Matcher.quoteReplacement(generateHTML(webObject.group(1))));
        return webObject.appendTail(page).toString();
    }

    private String generateHTML(String name) throws Exception {
        Map<String, String> bindings = elements.get(name);
        switch (bindings.get("type")) {
        case "WOString":
            return escape(valueForKeyPath(bindings.get("value")));
        case "WOActionURL":
            return "/" + pageNumber + "/" + name;
        case "WOPopUpButton":
            List list = (List) valueForKeyPath(bindings.get("list"));
            Object selection = valueForKeyPath(bindings.get("selection"));
            String select = "<select name=\"" + name + "\">";
            for (int index = 0; index < list.size(); index++) {
                Object item = list.get(index);
                if (bindings.containsKey("item"))
                    field(this, bindings.get("item")).set(this, item);
                Object display = bindings.containsKey("displayString") ? valueForKeyPath(bindings.get("displayString")) : item;
                select += "<option value=\"" + index + "\"" + (item.equals(selection) ? " selected>" : ">") + escape(display) + "</option>";
            }
            return select + "</select>";
        }
        // Only WOString, WOActionURL and WOPopUpButton are drawn here, and any other type throws,
        // where the framework draws many more element types.
        throw new IllegalArgumentException(name);
    }

    private static String escape(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
